package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.HashMap;

public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener
{
	Runnable run;
	RelativeLayout layoutNumberButton;
	static MediaPlayer rightSound = new MediaPlayer();
	static MediaPlayer specialSound = new MediaPlayer();
	static String eventSound = "on";
	PointClass pc;
	String[][] matrix;
	ArrayList<ArrayList<Integer>> verticalAl;
	ArrayList<ArrayList<Integer>> horizontalAl;
	HashMap<Integer, String> haMap;
	ArrayList<Integer> netAl;
	ArrayList<Integer> platypusAl;
	ArrayList<Integer> chameleonAl;
	ArrayList<Integer> vanAl;
	SharedPreferences spref;
	int points, coins;

	/**
	 * Clears the matches held in verticalAl and horizontalAl. Each match is a list of tile ids
	 * where id = row*10 + column, both 1-based, so id 47 is matrix[3][6]. If a vertical and a
	 * horizontal match cross, a whole row and column are wiped. Otherwise matches score, may leave
	 * a ha or net tile, and are cleared before dropDownImages refills the board. If nothing ends
	 * up to be cleared, dropDownImages is not called.
	 */
	public void decisionMeth()
	{
		//no matches left: re-enable all tiles
		if (verticalAl.size() == 0 && horizontalAl.size() == 0)
		{
			// Assumes every child of layoutNumberButton is an ImageView.
			for (int y = 0; y < layoutNumberButton.getChildCount(); y++)
			{
				ImageView im = new ImageView(GameViewActivity.this);
				im = (ImageView) layoutNumberButton.getChildAt(y);
				im.setEnabled(true);
			}
		}

		//potential criss-cross functionality
		int count = 0;
		// Counts ids shared by any vertical and horizontal match; any overlap means a criss-cross.
		for (ArrayList<Integer> val : verticalAl)
		{
			for (ArrayList<Integer> hal : horizontalAl)
			{
				for (int comId : hal)
					if (val.contains(comId))
						count++;
			}
		}
		
		// Final so the delayed runnables and the animation listener can read them.
		final ArrayList<Integer> uniqueIDs = new ArrayList<Integer>();
		final ArrayList<Integer> uniqueIDsForChrisCross = new ArrayList<Integer>();
		if (count > 0)
		{
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			ArrayList<Integer> sval = new ArrayList<Integer>();
			ArrayList<Integer> shal = new ArrayList<Integer>();
			int tcount = 0;
			for (ArrayList<Integer> val : verticalAl)
			{
				for (ArrayList<Integer> hal : horizontalAl)
				{
					for (int comId : hal)
						if (val.contains(comId))
						{
							// tcount only marks the first crossing pair. The break ends the scan
							// of the current horizontal match only.
							if (tcount == 0)
							{
								sval.addAll(val);
								shal.addAll(hal);
								tcount++;
								break;
							}
							tcount++; break;
						}
				}
			}

			// A criss-cross scores once for the whole move, and the per-match 3/4/5 scoring below
			// is skipped.
			points += pc.matchPoint.get("criscrossmatch");
			// Coins are re-read from preferences before adding, so the stored total is what
			// accumulates. commit writes it synchronously.
			coins = spref.getInt("coins", 0);
			coins += pc.matchCoin.get("criscrossmatch");
			SharedPreferences.Editor editor= spref.edit();
			editor.putInt("coins", coins);
			editor.commit();
			
			ArrayList<Integer> verAl = new ArrayList<Integer>();
			// Only the first crossing pair is used, and its column and row are cleared in full.
			// For example, sval starting at 35 and shal starting at 62 give column ids 15, 25,
			// ..., 85 and row ids 61..68 without 65, which the column already holds.
			int tempcolumn = sval.get(0) % 10;
			for (int i = 1; i <= 8; i++)
			{
				verAl.add(Integer.parseInt(i + "" + tempcolumn));
			}

			ArrayList<Integer> horAl = new ArrayList<Integer>();
			int temprow = shal.get(0) / 10;
			for (int i = 1; i <= 8; i++)
			{
				int newNo = Integer.parseInt(temprow + "" + i);
				if (!verAl.contains(newNo))
					horAl.add(Integer.parseInt(temprow + "" + i));
			}

			for (int k : verAl)
				if (!uniqueIDs.contains(k))
					uniqueIDs.add(k);

			for (int k : horAl)
				if (!uniqueIDs.contains(k))
					uniqueIDs.add(k);

			for (int k : uniqueIDs)
			{
				ImageView img = (ImageView) findViewById(k);
				img.clearAnimation();
				img.setImageResource(0);
				img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
				try
				{
					// If the drawable is not an AnimationDrawable, the cast throws and the tile
					// keeps a still image.
					AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
					frameAnimation.start();
				}
				catch (Exception e)
				{
				}
			}

			// Lets the frame animation run for 200 ms before the tiles are hidden and their cells
			// emptied.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run()
				{
					for (int k : uniqueIDs)
					{
						ImageView img = (ImageView) findViewById(k);
						try
						{
							AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
							frameAnimation.stop();
						}
						catch (Exception e)
						{
						}
						img.setVisibility(View.INVISIBLE);
					}

					// Unlike the ordinary clear below, this path also drops platypus, chameleon
					// and van tiles from their lists, since the row and column are cleared without
					// filtering them out.
					for (int k : uniqueIDs)
					{
						int crow = k / 10 - 1;
						int ccolumn = k % 10 - 1;
						matrix[crow][ccolumn] = "";

						if (haMap.containsKey(k))
							haMap.remove(k);

						if (netAl.contains(k))
							netAl.remove(netAl.indexOf(k));

						if (platypusAl.contains(k))
							platypusAl.remove(platypusAl.indexOf(k));
						
						if (chameleonAl.contains(k))
							chameleonAl.remove(chameleonAl.indexOf(k));
						
						if (vanAl.contains(k))
							vanAl.remove(vanAl.indexOf(k));
					}

					if (eventSound.equals("on"))
						specialSound.start();
					// The sleep blocks the handler's thread for 100 ms before the refill.
					try
					{
						Thread.sleep(100);
					}
					catch (Exception e)
					{
					}
					dropDownImages();
				}
			}, 200);
		}
		else
		{
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();

			//play the correct-match sound
			if (eventSound.equals("on"))
			{
				// Failures from start are swallowed so a sound problem does not stop the match
				// handling.
				try
				{
					rightSound.start();
				}
				catch (Exception e)
				{}
			}

			boolean vflag = false, hflag = false, stat1flag = false, stat2flag = false;
			int mm;
			for (mm = 0; mm < verticalAl.size(); mm++)
			{
				ArrayList<Integer> tempVerticalAl = new ArrayList<Integer>();
				tempVerticalAl.clear();

				// Only the first match touching a ha tile in this call is expanded through
				// calculateAdjacent, and vflag stops later ones. The break leaves the labeled if,
				// and stat1flag keeps that match from scoring by size.
				outer1: if (!vflag)
				{
					for (int id : verticalAl.get(mm))
					{
						if (haMap.containsKey(id))
						{
							ArrayList<Integer> tempTVer = calculateAdjacent(verticalAl.get(mm));
							tempVerticalAl.addAll(tempTVer);
							haMap.remove(id);
							vflag = true;
							stat1flag = true;
							break outer1;
						}
					}
				}

				if (!stat1flag)
				{
					// Only sizes 3, 4 and 5 score; any other size adds nothing.
					if (verticalAl.get(mm).size() == 3)
					{
						points += pc.matchPoint.get("3match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("3match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (verticalAl.get(mm).size() == 4)
					{
						points += pc.matchPoint.get("4match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("4match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (verticalAl.get(mm).size() == 5)
					{
						points += pc.matchPoint.get("5match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("5match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}
				}

				//ha tile code
				if (verticalAl.get(mm).size() == 4)
				{
					int imgId = verticalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					String typestr = matrix[crow][ccolumn];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr + "_ha_drawable", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try
					{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();
					}
					catch (Exception e)
					{
					}
					verticalAl.get(mm).remove(0);
					if (tempVerticalAl.size() > 0)
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
				}
				//ha tile code ends

				//net tile code
				if (verticalAl.get(mm).size() == 5)
				{
					int imgId = verticalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					matrix[crow][ccolumn] = "nettype";
					netAl.add(imgId);
					int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					verticalAl.get(mm).remove(0);
					if (tempVerticalAl.size() > 0)
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
				}
				//net tile code end
				stat1flag = false;

				// An adjacency expansion replaces the match with the larger id list.
				if (tempVerticalAl.size() > 0)
					verticalAl.set(mm, tempVerticalAl);
			}
			//V AL code ends

			for (mm = 0; mm < horizontalAl.size(); mm++)
			{
				ArrayList<Integer> tempHorizontalAl = new ArrayList<Integer>();
				tempHorizontalAl.clear();

				outer2: if (!hflag)
				{
					for (int id : horizontalAl.get(mm))
					{
						if (haMap.containsKey(id))
						{
							ArrayList<Integer> tempTVer = calculateAdjacent(horizontalAl.get(mm));
							tempHorizontalAl.addAll(tempTVer);
							haMap.remove(id);
							hflag = true;
							stat2flag = true;
							break outer2;
						}
					}
				}

				//point code
				if (!stat2flag)
				{
					if (horizontalAl.get(mm).size() == 3)
					{
						points += pc.matchPoint.get("3match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("3match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (horizontalAl.get(mm).size() == 4)
					{
						points += pc.matchPoint.get("4match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("4match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}

					if (horizontalAl.get(mm).size() == 5)
					{
						points += pc.matchPoint.get("5match");
						coins = spref.getInt("coins", 0);
						coins += pc.matchCoin.get("5match");
						SharedPreferences.Editor editor= spref.edit();
						editor.putInt("coins", coins);
						editor.commit();
					}
				}

				//ha tile code
				if (horizontalAl.get(mm).size() == 4)
				{
					int imgId = horizontalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					String typestr = matrix[crow][ccolumn];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr + "_ha_drawable", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try
					{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();
					}
					catch (Exception e)
					{
					}
					horizontalAl.get(mm).remove(0);
					if (tempHorizontalAl.size() > 0)
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));
				}
				//ha tile code end

				//net tile code
				if (horizontalAl.get(mm).size() == 5)
				{
					int imgId = horizontalAl.get(mm).get(0);
					int crow = imgId / 10 - 1;
					int ccolumn = imgId % 10 - 1;
					matrix[crow][ccolumn] = "nettype";
					netAl.add(imgId);
					int imageId = getResources().getIdentifier("net", "drawable", getPackageName());
					ImageView im = (ImageView) findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					horizontalAl.get(mm).remove(0);
					if (tempHorizontalAl.size() > 0)
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));
				}
				stat2flag = false;
				//net tile code ends

				if (tempHorizontalAl.size() > 0)
					horizontalAl.set(mm, tempHorizontalAl);
			}

			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			// Lists longer than five, which an expansion can produce, are cleared with the frame
			// animation; the rest blink. An id in both sets is dropped from the longer-list set so
			// it gets only one treatment.
			for (ArrayList<Integer> val : verticalAl)
			{
				if (val.size() > 5)
				{
					for (int k : val)
						if (!uniqueIDsForChrisCross.contains(k))
							uniqueIDsForChrisCross.add(k);
				}
				else
				{
					for (int k : val)
						if (!uniqueIDs.contains(k))
							uniqueIDs.add(k);
				}
			}

			for (ArrayList<Integer> hal : horizontalAl)
			{
				if (hal.size() > 5)
				{
					for (int k : hal)
						if (!uniqueIDsForChrisCross.contains(k))
							uniqueIDsForChrisCross.add(k);
				}
				else
				{
					for (int k : hal)
						if (!uniqueIDs.contains(k))
							uniqueIDs.add(k);
				}
			}

			for (int k : uniqueIDs)
			{
				if (uniqueIDsForChrisCross.contains(k))
					uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(k));
			}

			// Platypus, chameleon and van tiles are never cleared by an ordinary match. Each id is
			// held only once, so one removal is enough.
			if (uniqueIDs.size() > 0)
			{
				for (int i : platypusAl)
				{
					if (uniqueIDs.contains(i))
					{
						int index = uniqueIDs.indexOf(i);
						uniqueIDs.remove(index);
					}
				}
				for (int i : chameleonAl)
				{
					if (uniqueIDs.contains(i))
					{
						int index = uniqueIDs.indexOf(i);
						uniqueIDs.remove(index);
					}
				}
				for (int i : vanAl)
				{
					if (uniqueIDs.contains(i))
					{
						int index = uniqueIDs.indexOf(i);
						uniqueIDs.remove(index);
					}
				}
			}

			if (uniqueIDsForChrisCross.size() > 0)
			{
				for (int i : platypusAl)
				{
					if (uniqueIDsForChrisCross.contains(i))
					{
						int index = uniqueIDsForChrisCross.indexOf(i);
						uniqueIDsForChrisCross.remove(index);
					}
				}
				for (int i : chameleonAl)
				{
					if (uniqueIDsForChrisCross.contains(i))
					{
						int index = uniqueIDsForChrisCross.indexOf(i);
						uniqueIDsForChrisCross.remove(index);
					}
				}
				for (int i : vanAl)
				{
					if (uniqueIDsForChrisCross.contains(i))
					{
						int index = uniqueIDsForChrisCross.indexOf(i);
						uniqueIDsForChrisCross.remove(index);
					}
				}
			}

			if (uniqueIDsForChrisCross.size() > 0)
			{
				if (eventSound.equals("on"))
				{
					try
					{
						specialSound.start();
					}
					catch (Exception e)
					{}
				}
				for (int k : uniqueIDsForChrisCross)
				{
					ImageView img = (ImageView) findViewById(k);
					img.clearAnimation();
					img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
					try
					{
						AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
						frameAnimation.start();
					}
					catch (Exception e)
					{}
				}
			}

			if (uniqueIDs.size() > 0)
			{
				// Fades from 1 to 0 in 50 ms, repeated 3 times in reverse. That makes four passes
				// of about 200 ms in total, ending fully visible just before the tiles are hidden.
				Animation alphaanim = new AlphaAnimation(1, 0);
				alphaanim.setDuration(50);
				alphaanim.setRepeatCount(3);
				alphaanim.setRepeatMode(Animation.REVERSE);

				alphaanim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation)
					{}

					@Override
					public void onAnimationRepeat(Animation animation)
					{}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						for (int k : uniqueIDs)
						{
							ImageView img = (ImageView) findViewById(k);
							img.setVisibility(View.INVISIBLE);
						}

						for (int k : uniqueIDs)
						{
							int crow = k / 10 - 1;
							int ccolumn = k % 10 - 1;
							matrix[crow][ccolumn] = "";

							if (haMap.containsKey(k))
								haMap.remove(k);

							if (netAl.contains(k))
								netAl.remove(netAl.indexOf(k));
						}

						if (uniqueIDsForChrisCross.size() > 0)
						{
							for (int k : uniqueIDsForChrisCross)
							{
								ImageView img = (ImageView) findViewById(k);
								try
								{
									AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
									frameAnimation.stop();
								}
								catch (Exception e)
								{}
								img.setVisibility(View.INVISIBLE);
							}

							for (int k : uniqueIDsForChrisCross)
							{
								int crow = k / 10 - 1;
								int ccolumn = k % 10 - 1;
								matrix[crow][ccolumn] = "";

								if (haMap.containsKey(k))
									haMap.remove(k);

								if (netAl.contains(k))
									netAl.remove(netAl.indexOf(k));
							}
						}

					//hand over to dropDownImages to refill the emptied cells
					dropDownImages();
					}
				});
				for(int k: uniqueIDs){
					ImageView img = (ImageView) findViewById(k);
					img.startAnimation(alphaanim);
				}
			}
			else if (uniqueIDsForChrisCross.size() > 0)
			{
				// With no blinking tiles, the frame animation runs for 300 ms before the tiles are
				// hidden and cleared.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run()
					{
						for (int k : uniqueIDsForChrisCross)
						{
							ImageView img = (ImageView) findViewById(k);
							try
							{
								AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
								frameAnimation.stop();
							}
							catch (Exception e)
							{}
							img.setVisibility(View.INVISIBLE);
						}

						for (int k : uniqueIDsForChrisCross)
						{
							int crow = k / 10 - 1;
							int ccolumn = k % 10 - 1;
							matrix[crow][ccolumn] = "";
							if (haMap.containsKey(k))
								haMap.remove(k);
							if (netAl.contains(k))
								netAl.remove(netAl.indexOf(k));
						}

						try
						{
							Thread.sleep(100);
						}
						catch (Exception e)
						{}
						dropDownImages();
					}
				}, 300);
			}
		}
	}
}
