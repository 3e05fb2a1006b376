/*
 * Each test gets a newly launched Dashboard000 and its section list from the field initializers.
 * It then acts through Robolectric shadows and reads back the started activities, the chooser and
 * the views. The shared helpers check the banner and that exactly one screen was started; other
 * tests reuse bannerText. Nested subclasses change the section list and the action bar to probe
 * the position field.
 */
package com.mivorio.dev623844.app687100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
	private final Dashboard000 dashboard = (Dashboard000)Screens.launcher();
	private final RecyclerView sections = dashboard.findViewById(R.id.recycler);

	/**
	 * Fails unless the banner layout holds exactly one child, so a reload that added a banner
	 * instead of replacing it would show; the child is read as a TextView.
	 */
	static String bannerText(android.app.Activity activity)
	{
		ViewGroup layout = activity.findViewById(R.id.contentAdLayout);
		assertEquals(1, layout.getChildCount());
		return ((TextView)layout.getChildAt(0)).getText().toString();
	}

	/**
	 * Takes the next started intent and then requires that none follow, so a tap that started a
	 * screen twice fails.
	 */
	private void assertStartedOnce(Class<?> screen)
	{
		assertEquals(screen.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void launcherOpensTheDashboardWithThePhotosEntryAndABanner()
	{
		assertEquals("Photo Gallery", dashboard.getTitle());
		assertEquals(1, sections.getChildCount());
		assertEquals("Photos", ((TextView)sections.getChildAt(0)).getText());
		assertEquals("Ad", bannerText(dashboard));
	}

	@Test
	public void tappingTheEntryStartsThePhotoIndex()
	{
		sections.getChildAt(0).performClick();
		assertStartedOnce(Gallery109116.class);
	}

	@Test
	public void shareItemOffersTheStoreLink()
	{
		shadowOf(dashboard).clickMenuItem(R.id.share);
		Intent send = Screens.chosen(dashboard);
		assertEquals("text/plain", send.getType());
		assertEquals("Photo Gallery https://play.google.com/store/apps/details?id=com.mivorio.dev623844.app687100",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuItemStartsItsScreenAndAnUnknownItemIsDeclined()
	{
		shadowOf(dashboard).clickMenuItem(R.id.Gallery109116);
		assertStartedOnce(Gallery109116.class);
		// No section is named captions, so the item is declined and nothing is started.
		assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	public static class Listed extends Dashboard000
	{
		@Override
		public String[] getActivityClasses()
		{
			// The second entry names this class itself, so a launched Listed finds itself at index
			// 1.
			return new String[] {"Gallery109116", "DashboardTest$Listed"};
		}
	}

	public static class Hidden extends Listed
	{
		@Override
		protected boolean isActionBarHidden()
		{
			return true;
		}
	}

	@Test
	public void positionIsTheScreensPlaceInTheListUnlessTheBarIsHidden()
	{
		// The launcher's class is not among its own entries, so its position stays -1; Hidden is
		// listed, but its hidden bar keeps -1 as well.
		assertEquals(-1, dashboard.position);
		assertEquals(1, Screens.start(Listed.class).position);
		Hidden hidden = Screens.start(Hidden.class);
		assertEquals(-1, hidden.position);
		assertFalse(hidden.getSupportActionBar().isShowing());
	}

	@Test
	public void gridKeepsItsSpansOnAPhoneAndMatchesTheScreensColumnsOnATablet()
	{
		// With the default phone qualifiers the grid keeps its 2 spans at any width.
		assertEquals(2, attachedGrid(1800).getSpanCount());
		RuntimeEnvironment.setQualifiers("sw600dp-w1200dp-h800dp-mdpi");
		// A 1200px screen over 2 spans gives 600px columns; 1800px holds 3 of them.
		assertEquals(3, attachedGrid(1800).getSpanCount());
		// A 1200px width holds only two 600px columns.
		assertEquals(2, attachedGrid(1200).getSpanCount());
	}

	private ColumnGridLayoutManager attachedGrid(int width)
	{
		RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, width, 100);
		ColumnGridLayoutManager manager = new ColumnGridLayoutManager(view.getContext(), 2);
		view.setLayoutManager(manager);
		// Called directly, so the manager works out its spans for the laid-out width without a
		// window.
		manager.onAttachedToWindow(view);
		return manager;
	}

	@Test
	public void recyclerDropsItsAdapterWhenDetached()
	{
		assertTrue(sections.getAdapter() != null);
		((ViewGroup)sections.getParent()).removeView(sections);
		// Removing the view from its parent detaches it, and the list then has no adapter.
		assertNull(sections.getAdapter());
	}
}
