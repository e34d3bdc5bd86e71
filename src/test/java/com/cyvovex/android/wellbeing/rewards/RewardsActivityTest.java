/*
 * Opens the rewards screen from Home's menu after a sign-in through the login screen. It checks
 * ann's two rewards with their deadline and shown state, and the no-rewards message for sue.
 */
package com.cyvovex.android.wellbeing.rewards;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.next;
import static com.cyvovex.android.wellbeing.TestSession.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.TestSession;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rewards screen of a signed-in user, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class RewardsActivityTest
{
	@Rule
	public final TestSession backend = new TestSession();

	static RewardsActivity openRewards(String user, String password) throws Exception
	{
		// next builds Home from the intent login started.
		Activity home = next(signIn(user, password));
		shadowOf(home).clickMenuItem(R.id.action_rewards);
		return (RewardsActivity) next(home);
	}

	@Test
	public void theRewardsAreListedWithTheirDeadlines() throws Exception
	{
		RewardsActivity rewards = openRewards("ann", "wellbeing1");
		ListView list = (ListView) rewards.findViewById(R.id.listViewRewards);
		// the list's header, then the two rewards
		await(() -> list.getAdapter().getCount() == 3);
		// Deadlines are 90 days after the current date. Joda's YYYY is year of era, the same as
		// the year for such dates.
		String deadline = "Deadline: " + new LocalDate().plusDays(90).toString("MMM d, YYYY");
		String[] names = { "Gift Card", "Premium Credit" };
		for (int i = 0; i < 2; i++)
		{
			View row = list.getAdapter().getView(i + 1, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
			assertEquals(deadline, ((TextView) row.findViewById(R.id.tvDeadline)).getText().toString());
			// The check mark is invisible on both rewards.
			assertEquals(View.INVISIBLE, row.findViewById(R.id.checkReward).getVisibility());
		}
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void aUserWithoutRewardsSeesTheNoRewardsMessage() throws Exception
	{
		RewardsActivity rewards = openRewards("sue", "wellbeing3");
		// The list stays invisible while the message shows.
		await(() -> rewards.findViewById(R.id.tvNoRewards).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, rewards.findViewById(R.id.listViewRewards).getVisibility());
	}
}
