package com.mivorio.dev623844.app687100;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String PHOTO_PATH = "photoPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_ON = "captionsOn";

	private AdManager adManager;
	private View captionPanel;

	static PhotoViewerFragment newInstance(String photoPath, String title, String caption,
			boolean captionsOn, AdManager adManager)
	{
		Bundle args = new Bundle();
		args.putString(PHOTO_PATH, photoPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_ON, captionsOn);

		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.adManager = adManager;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		((TextView)view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		((TextView)view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		captionPanel.setVisibility(args.getBoolean(CAPTIONS_ON) ? View.VISIBLE : View.GONE);

		// A page restored by the FragmentManager was not made by newInstance.
		if (adManager == null)
			adManager = AdManager.getInstance(getActivity());

		String photoPath = args.getString(PHOTO_PATH);
		ImageView photo = view.findViewById(R.id.photo);
		Glide.with(this).load("file:///android_asset/" + photoPath)
				.placeholder(adManager.getThumbnail(photoPath, null))
				.into(photo);
		// The activity's context menu offers wallpaper and share for the photo.
		getActivity().registerForContextMenu(photo);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		captionPanel = null;
	}

	/**
	 * Shows or hides the title and caption, fading when animate is true. Kept in the arguments,
	 * so a page whose view is made later shows the latest choice.
	 */
	void setCaptionVisible(boolean visible, boolean animate)
	{
		getArguments().putBoolean(CAPTIONS_ON, visible);
		final View panel = captionPanel;

		if (panel == null)
			return;

		// Ends a fade still running, so its end doesn't undo this choice.
		panel.animate().cancel();

		if (visible)
		{
			panel.setVisibility(View.VISIBLE);
			panel.setAlpha(animate ? 0 : 1);

			if (animate)
				panel.animate().alpha(1).setListener(null);
		}
		else if (animate)
		{
			panel.animate().alpha(0).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					panel.setVisibility(View.GONE);
				}
			});
		}
		else
			panel.setVisibility(View.GONE);
	}
}
