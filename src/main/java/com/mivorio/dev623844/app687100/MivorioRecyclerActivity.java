/*
 * Lists sections in a ColumnGridLayoutManager given 2 spans. onCreate lets the base class set the
 * theme, then sets the layout and title, and hands the section names to SectionAdapter. Each row
 * shows the label the package manager reports for the named activity, or the raw name when there
 * is no such activity. A tap sends the section's intent through ActivityLauncher, so the
 * interstitial decides when it starts.
 */
package com.mivorio.dev623844.app687100;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the sections named by getActivityClasses(), each under the label that the
 * manifest gives it; a tap starts that section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after the base onCreate has set the theme; the content view must exist before
		// findViewById below.
		setUpActivity();

		RecyclerView recycler = findViewById(R.id.recycler);
		recycler.setLayoutManager(new ColumnGridLayoutManager(this, 2));
		recycler.setAdapter(new SectionAdapter(getActivityClasses()));
	}

	@Override
	protected void setContentLayout()
	{
		setContentView(R.layout.recycler_main);
	}

	/**
	 * The intent that starts the section a name of getActivityClasses() stands for.
	 */
	static Intent getSectionIntent(Context context, String name)
	{
		// The name is resolved relative to the package: in package p, the entry Gallery109116
		// gives class p.Gallery109116 and DashboardTest$Listed gives the nested class
		// p.DashboardTest$Listed.
		return new Intent().setClassName(context, context.getPackageName() + "." + name);
	}

	final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder>
	{
		private final String[] names;

		SectionAdapter(String[] names)
		{
			this.names = names;
		}

		@Override
		public int getItemCount()
		{
			return names.length;
		}

		@Override
		public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new SectionHolder(LayoutInflater.from(parent.getContext())
					.inflate(android.R.layout.simple_list_item_1, parent, false));
		}

		@Override
		public void onBindViewHolder(SectionHolder holder, int position)
		{
			// The holder keeps the name, so its click listener, set once when the holder is made,
			// starts whatever section the row is bound to now.
			holder.name = names[position];
			PackageManager pm = getPackageManager();

			try
			{
				ComponentName component = getSectionIntent(MivorioRecyclerActivity.this, holder.name).getComponent();
				holder.label.setText(pm.getActivityInfo(component, 0).loadLabel(pm));
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// An activity missing from the manifest shows its bare name, and the bind still
				// succeeds.
				holder.label.setText(holder.name);
			}
		}

		final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener
		{
			final TextView label;
			String name;

			SectionHolder(View itemView)
			{
				super(itemView);
				label = itemView.findViewById(android.R.id.text1);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v)
			{
				ActivityLauncher.start(MivorioRecyclerActivity.this,
						getSectionIntent(MivorioRecyclerActivity.this, name));
			}
		}
	}
}
