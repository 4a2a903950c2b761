package in.ralsarel.jungletrap;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *<h1> Class to start timed game</h1>
 */
public class TimedGameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener
{
	/**Tile size, used as swap animation distance and tile layout size*/
	int animLength;
	
	/**Layout holding the gem tiles*/
	RelativeLayout layoutNumberButton;

	/**Mediaplayer to start sound of a wrong move*/
	static MediaPlayer wrongSound = new MediaPlayer();

	/**Media player to start sound if gems match*/
	static MediaPlayer rightSound = new MediaPlayer();

	/**Sound enabled?*/
	static String eventSound="on";

	/**ImageView for the tile to be swapped */
	ImageView globalImg=null;
	
	/**ImageView for the neighbour of the tile to be swapped */
	ImageView neighbourImg=null;	
	
	/**Gem placement matrix*/
	String matrix[][];
	
	/**Vertical runs of matching tile IDs*/
	ArrayList<ArrayList<Integer>> verticalAl;
	
	/**Horizontal runs of matching tile IDs*/
	ArrayList<ArrayList<Integer>> horizontalAl;
	
	/**Strings associated with tile IDs*/
	HashMap<Integer,String> haMap;
	
	/**Platypus ID vector */
	ArrayList<Integer> platypusAl;
	
	/**Chameleon ID vector */
	ArrayList<Integer>chameleonAl;
	
	/**Net ID vector */
	ArrayList<Integer> netAl;
	
	/**Van ID vector */
	ArrayList<Integer> vanAl;
		
	/**
	 * Checks if movement of gems make successful match
	 * @param sourceId View ID of the tapped gem that is to be swapped
	 * @param destinationId View ID of the tapped gem 's neighbour that is to be swapped
	 * @param swipeType Direction of swipe for the tile which needs to be swapped
	 */
	public void matchingCondition(final int sourceId, final int destinationId,String swipeType)
	{
		// Tries the swap on a copy of the board. A swap that forms no run is bounced back;
		// otherwise it is committed and its state is updated when the slide ends. The run lists
		// are fields rebuilt on every call, so afterwards they describe only the board as it would
		// be after this swap.
		verticalAl.clear();
		horizontalAl.clear();
		// Both tiles' bounds and IDs are captured before any animation starts. The end-of-slide
		// listeners place each view at the other's captured bounds and swap these IDs. They must
		// be final to be read inside the anonymous listeners.
		final int neighbourLeft=neighbourImg.getLeft();
		final int neighbourTop=neighbourImg.getTop();
		final int neighbourRight=neighbourImg.getRight();
		final int neighbourBottom=neighbourImg.getBottom();
		final int neighbourId=neighbourImg.getId();
		final int globalLeft=globalImg.getLeft();
		final int globalTop=globalImg.getTop();
		final int globalRight=globalImg.getRight();
		final int globalBottom=globalImg.getBottom();
		final int globalId=globalImg.getId();
		int tempSourceId=sourceId;
		int tempDestinationId=destinationId;
		// The swap is tried on an 8x8 copy, so a move that makes no match leaves matrix untouched.
		// These loops assume matrix is at least 8x8.
		String tempmatrix[][]=new String[8][8];
		for(int i=0;i<tempmatrix.length;i++)
		{
			for(int j=0;j<tempmatrix[i].length;j++)
			{
				tempmatrix[i][j]=matrix[i][j];
			}
		}
		// IDs encode the 1-based row and column as row*10+column, so both digits must be 1 to 8.
		// For example, ID 34 maps to matrix[2][3], while an ID such as 30 or 90 falls outside the
		// array and throws.
		int sourceRow=tempSourceId/10-1;
		int sourceColumn=tempSourceId%10-1;
		int destinationRow=tempDestinationId/10-1;
		int destinationColumn=tempDestinationId%10-1;
		String sourceStr=tempmatrix[sourceRow][sourceColumn];
		String destinationStr=tempmatrix[destinationRow][destinationColumn];
		// The two gem strings are exchanged in the copy only.
		tempmatrix[destinationRow][destinationColumn]=sourceStr;
		tempmatrix[sourceRow][sourceColumn]=destinationStr;

		// Horizontal scan: each row is read left to right, counting equal cells that follow each
		// other. A run is flushed when the type changes or the last column is reached. Only runs
		// of exactly 3, 4 or 5 cells are recorded.
		for(int i=0;i<tempmatrix.length;i++)
		{
			// Counters reset per row, so a run never continues from one row into the next.
			int matches=0;
			String gemType="";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();
			for(int j=0;j<tempmatrix[i].length;j++)
			{

				// Chameleon, platypus, net and van cells never count toward a run, so they cannot
				// form one.
				if(tempmatrix[i][j].equals(gemType) && !tempmatrix[i][j].equals("chameleontype") && !tempmatrix[i][j].equals("platypustype") && !tempmatrix[i][j].equals("nettype") && !tempmatrix[i][j].equals("vantype") )
				{
					matches++;
					// Stored as the same row*10+column ID the views use. Row index 2 and column
					// index 3 give 34.
					matches_arr.add((i+1)*10+(j+1));
				}
				// The last-column test also flushes a run that reaches the right edge. The current
				// cell was already counted above, before the flush.
				if(!tempmatrix[i][j].equals(gemType) || j==tempmatrix[i].length-1)
				{
					if(matches==3)
					{
						// A copy is stored because matches_arr is cleared and reused for the next
						// run.
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						horizontalAl.add(tmp);
					}
					if(matches==4)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						horizontalAl.add(tmp);
					}
					if(matches==5)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						horizontalAl.add(tmp);
					}
					// The current cell opens a new run of length one.
					gemType=tempmatrix[i][j];
					matches=1;
					matches_arr.clear();
					matches_arr.add((i+1)*10+(j+1));	
				}
			}
		}

		// Vertical scan, with the same rules as above and the indices transposed: i is the column
		// and j the row. Using tempmatrix[i].length as the row bound relies on the board being
		// square.
		for(int i=0;i<tempmatrix.length;i++)
		{
			int matches=0;
			String gemType="";
			ArrayList<Integer> matches_arr = new ArrayList<Integer>();
			for(int j=0;j<tempmatrix[i].length;j++)
			{

				if(tempmatrix[j][i].equals(gemType) && !tempmatrix[j][i].equals("chameleontype") && !tempmatrix[j][i].equals("platypustype") && !tempmatrix[j][i].equals("nettype") && !tempmatrix[j][i].equals("vantype") )
				{
					matches++;
					// Row index 4 and column index 1 give ID 52.
					matches_arr.add((j+1)*10+(i+1));
				}
				if(!tempmatrix[j][i].equals(gemType) || j==tempmatrix[i].length-1)
				{
					if(matches==3)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						verticalAl.add(tmp);
					}
					if(matches==4)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						verticalAl.add(tmp);
					}
					if(matches==5)
					{
						ArrayList<Integer> tmp=new ArrayList<Integer>();
						tmp.addAll(matches_arr);
						verticalAl.add(tmp);
					}
					gemType=tempmatrix[j][i];
					matches=1;
					matches_arr.clear();
					matches_arr.add((j+1)*10+(i+1));	
				}
			}
		}
		// A swap is rejected only when it forms no run in either direction and neither tile is a
		// net. A swap touching a net is accepted even without a match.
		if(verticalAl.size()==0 && horizontalAl.size()==0 && !netAl.contains(globalId)&& !netAl.contains(neighbourId))
		{
			//Do for 4 different movements
			if(swipeType.equals("right_to_left"))
			{

				// Rejected right_to_left move: the tapped tile nudges one tile width left and the
				// neighbour one width right. Both then play in reverse, 200 ms each way, and end
				// where they started.
				TranslateAnimation animation1 = new TranslateAnimation(0,-animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				// One repeat in REVERSE mode plays the slide back. Fill-after holds the end state
				// until clearAnimation is called.
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						// Only the neighbour's listener does follow-up work. Both animations start
						// together and last equally long.
						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						// The sound switch read here is GameViewActivity.eventSound, not this
						// class's own field.
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						// Every tile in the board layout is re-enabled once the rejected animation
						// has finished.
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});
				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("left_to_right"))
			{

				// The same rejected bounce for left_to_right, with directions mirrored: the tapped
				// tile moves right and the neighbour left.
				TranslateAnimation animation1 = new TranslateAnimation(0,animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,-animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});

				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("top_to_bottom"))
			{

				// The same rejected bounce on the vertical axis: the tapped tile moves down and
				// the neighbour up.
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, animLength);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,-animLength);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});
				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("bottom_to_top"))
			{
				// The same rejected bounce, with the tapped tile moving up and the neighbour down.
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, -animLength);
				animation1.setDuration(200);
				animation1.setFillAfter(true);
				animation1.setRepeatCount(1);
				animation1.setRepeatMode(Animation.REVERSE);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						globalImg.clearAnimation();

					}
				});
				globalImg.startAnimation(animation1);
				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,animLength);
				animation2.setDuration(200);
				animation2.setFillAfter(true);
				animation2.setRepeatCount(1);
				animation2.setRepeatMode(Animation.REVERSE);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						neighbourImg.clearAnimation();
						if(GameViewActivity.eventSound.equals("on"))
						{
							wrongSound.start();
						}
						for(int y=0;y<layoutNumberButton.getChildCount();y++)
						{
							ImageView img = new ImageView(TimedGameViewActivity.this);
							img=(ImageView)layoutNumberButton.getChildAt(y);
							img.setEnabled(true);

						}
					}
				});
				neighbourImg.startAnimation(animation2);
			}
		}
		//Swap makes a match or involves a net
		else
		{

			// The trial board is committed to matrix now, before any animation ends, so matrix is
			// already swapped while the tiles are still sliding.
			for(int i=0;i<matrix.length;i++)
			{
				for(int j=0;j<matrix[i].length;j++)
				{
					matrix[i][j]=tempmatrix[i][j];
				}
			}

			// A swipeType other than the four handled strings runs no animation. On this path
			// matrix has already been updated, but views, IDs, lists and haMap are not.
			if(swipeType.equals("right_to_left"))
			{
				// Accepted move: each tile slides one tile width toward the other's cell over 200
				// ms, with no repeat.
				TranslateAnimation animation1 = new TranslateAnimation(0,-animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					// The tapped tile's listener is empty. All state changes happen in the
					// neighbour's listener, which ends at the same time.
					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);
				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

						// Each view moves to the other's bounds captured at the start, so the
						// tiles stay where the slide left them once the animation is cleared.
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							// If exactly one of the two IDs is in a special list, the membership
							// moves to the other ID and so follows the gem to its new cell. If
							// both or neither are in it, nothing changes. The chameleon and net
							// lists below follow the same rule.
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							// Net membership must follow the gem, because the net test above
							// decides whether a no-match swap is accepted.
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							// Van membership moves from the neighbour's ID to the tapped tile's
							// ID.
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						// Both values are read before either put, so the swap never reads a value
						// it has just overwritten. When only one ID has an entry, that entry moves
						// to the other ID and the old key is removed.
						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						// Each view takes the other's ID, so a view's ID keeps naming its board
						// cell. This must happen before the layout rules below, which are computed
						// from the new IDs.
						globalImg.setId(neighbourId);						
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}


						// The layout call above holds only until the parent's next layout pass;
						// these rules keep the views in their new cells. Each tile is placed right
						// of ID-1 and below ID-10, so tile 34 goes right of 33 and below 24.
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);

						neighbourImg.clearAnimation();
						globalImg.clearAnimation();	

						// Called only after matrix, the special lists, haMap, the IDs and the
						// layout all reflect the swap.
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(animation2);
			}
			else if(swipeType.equals("left_to_right"))
			{
				// left_to_right mirrors the block above: the tapped tile slides right and the
				// neighbour left.
				TranslateAnimation animation1 = new TranslateAnimation(0,animLength,0,0);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{

					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,-animLength,0,0);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);

				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						// Here the animations are cleared before the views are moved. The rest of
						// the bookkeeping matches the right_to_left branch.
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						globalImg.setId(neighbourId);
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						decisionMeth();
					}
				});
				neighbourImg.startAnimation(animation2);

			}
			else if(swipeType.equals("top_to_bottom"))
			{
				// Vertical version: the tapped tile slides down and the neighbour up. Bookkeeping
				// is as in right_to_left.
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, animLength);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,-animLength);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);

				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						globalImg.setId(neighbourId);						
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();

						decisionMeth();	
					}
				});
				neighbourImg.startAnimation(animation2);
			}
			else if(swipeType.equals("bottom_to_top"))
			{
				// The tapped tile slides up and the neighbour down. Bookkeeping is as in
				// right_to_left.
				TranslateAnimation animation1 = new TranslateAnimation(0,0,0, -animLength);
				animation1.setDuration(200);
				animation1.setFillEnabled(true);
				animation1.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
					}
				});
				globalImg.startAnimation(animation1);

				TranslateAnimation animation2 = new TranslateAnimation(0,0,0,animLength);
				animation2.setDuration(200);
				animation2.setFillEnabled(true);

				animation2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) 
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{

					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						globalImg.layout(neighbourLeft,neighbourTop,neighbourRight,neighbourBottom);
						neighbourImg.layout(globalLeft,globalTop,globalRight,globalBottom);

						//Platypus check
						if(platypusAl.contains(globalId) && platypusAl.contains(neighbourId));
						else if(platypusAl.contains(neighbourId) && !platypusAl.contains(globalId))
						{
							platypusAl.remove(platypusAl.indexOf(neighbourId));
							platypusAl.add(globalId);
						}
						else if(platypusAl.contains(globalId) && !platypusAl.contains(neighbourId))
						{
							platypusAl.remove(platypusAl.indexOf(globalId));
							platypusAl.add(neighbourId);
						}


						//Chameleon check
						if(chameleonAl.contains(globalId) && chameleonAl.contains(neighbourId));
						else if(chameleonAl.contains(neighbourId) && !chameleonAl.contains(globalId))
						{
							chameleonAl.remove(chameleonAl.indexOf(neighbourId));
							chameleonAl.add(globalId);
						}
						else if(chameleonAl.contains(globalId) && !chameleonAl.contains(neighbourId))
						{
							chameleonAl.remove(chameleonAl.indexOf(globalId));
							chameleonAl.add(neighbourId);
						}

						// Net check
						if(netAl.contains(globalId) && netAl.contains(neighbourId));
						else if(netAl.contains(neighbourId) && !netAl.contains(globalId))
						{
							netAl.remove(netAl.indexOf(neighbourId));
							netAl.add(globalId);
						}
						else if(netAl.contains(globalId) && !netAl.contains(neighbourId))
						{
							netAl.remove(netAl.indexOf(globalId));
							netAl.add(neighbourId);
						}

						// Van check
						if(vanAl.contains(globalId) && vanAl.contains(neighbourId));
						else if(vanAl.contains(neighbourId) && !vanAl.contains(globalId))
						{
							vanAl.remove(vanAl.indexOf(neighbourId));
							vanAl.add(globalId);
						}
						else if(vanAl.contains(globalId) && !vanAl.contains(neighbourId))
						{}

						String gemTemp=haMap.get(neighbourId);
						String gemTemp2=haMap.get(globalId);
						if(haMap.containsKey(neighbourId) && haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.put(neighbourId,gemTemp2);
						}
						else if(haMap.containsKey(neighbourId) && !haMap.containsKey(globalId))
						{
							haMap.put(globalId,gemTemp);
							haMap.remove(neighbourId);
						}
						else if(haMap.containsKey(globalId) && !haMap.containsKey(neighbourId))
						{
							haMap.put(neighbourId,gemTemp2);
							haMap.remove(globalId);
						}

						globalImg.setId(neighbourId);						
						neighbourImg.setId(globalId);
						if(GameViewActivity.eventSound.equals("on"))
						{
							rightSound.start();
						}
						RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(animLength,animLength);
						layout.addRule(RelativeLayout.RIGHT_OF, globalImg.getId()-1);
						layout.addRule(RelativeLayout.BELOW, globalImg.getId()-10);
						globalImg.setLayoutParams(layout);
						RelativeLayout.LayoutParams layout2=new RelativeLayout.LayoutParams(animLength,animLength);
						layout2.addRule(RelativeLayout.RIGHT_OF, neighbourImg.getId()-1);
						layout2.addRule(RelativeLayout.BELOW, neighbourImg.getId()-10);
						neighbourImg.setLayoutParams(layout2);
						neighbourImg.clearAnimation();
						globalImg.clearAnimation();
						decisionMeth();
					}
				});
				neighbourImg.startAnimation(animation2);
			}
		}	
	}
}
