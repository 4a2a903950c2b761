package in.ralsarel.jungletrap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Board cells are ImageViews whose view id encodes the cell: id = row*10 + column, both 1-based,
 * so id-10 is the cell above and id-1 the cell to the left.
 */
public class GameViewEndLessActivity extends Activity implements View.OnTouchListener, View.OnClickListener{


	Runnable run;
	Handler handler;
	ArrayList<ArrayList<Integer>> blankList;
	/**
	 * Task numbers of columns still dropping. The board is settled only when this empties.
	 */
	ArrayList<Integer> delayCalculate;
	int loop;
	/**
	 * Holds each cell's type name; "" marks an empty cell waiting to be filled.
	 */
	String[][] matrix;
	String[] colormatch={"toadtype","elephanttype","owltype","monkeytype","ducktype",
			"penguinetype","pandatype","chameleontype","platypustype","vantype",};
	HashMap<String, HashMap<String, Integer>> stackMap;
	HashMap<Integer,String> haMap;

	ArrayList<Integer> netAl;
	

	/**
	 * These lists hold cell ids, not views, so every move must carry membership to the new id.
	 */
	ArrayList<Integer> platypusAl;
	ArrayList<Integer> chameleonAl;
	ArrayList<Integer> vanAl;

	
	Random rd;
	int result;
	int points;
	int animLength;
	int coins;
	int index;

	// Collects the empty cells of each column (cell id = row*10 + column) and
	// schedules one staggered drop task per column.
	public void dropDownImages(){
		loop = 0;
		blankList.clear();
		for (int i = 0; i < matrix.length; i++) {
			ArrayList<Integer> innerAl = new ArrayList<Integer>();
			innerAl.clear();
			for (int j =matrix[i].length-1; j >= 0; j--) {

				if(matrix[j][i].equals("")){
					// For example, row 3, column 4 gives id 34, which maps back to matrix[2][3].
					innerAl.add(((j+1)*10)+(i+1));
				}
			}
			if(innerAl.size()>0){
				// Descending order puts the lowest blank first, which dropImages fills before any
				// blank above it.
				Collections.sort(innerAl,Collections.reverseOrder());
				blankList.add(innerAl);
			}
		}
		Runnable[] task = new Runnable[blankList.size()];
		for(loop=0;loop<blankList.size();loop++){
			// Each task gets its own copy because dropImages adds to and removes from the list it
			// is given.
			final ArrayList<Integer> idsCopy = new ArrayList<Integer>(blankList.get(loop));
			final int taskNo = loop;
			task[loop] = new Runnable() {
				@Override
				public void run() {
					dropImages(idsCopy,taskNo);
					// This runs before any drop animation ends, since the end callbacks come later
					// on the same thread, so the column is always registered before it can be
					// removed.
					delayCalculate.add(taskNo);
				}
			};
		}

		Handler handler = new Handler();
		for(int i=0;i<blankList.size();i++)
		{
			// Columns start 25 ms apart after 200 ms; the third column with blanks starts at 250
			// ms.
			handler.postDelayed(task[i], (i*25)+200);
		}
	}


	/**
	 * Fills the lowest blank in tempIds, then recurses from the animation end until the column has
	 * no blanks.
	 */
	public void dropImages(final ArrayList<Integer> tempIds,final int exNo){

		int count = 1;
		final int k = tempIds.get(0);
		int upperId = (tempIds.get(0)-10);
		// Walks up past consecutive blanks. For blanks [41,31], count ends at 2 and upperId at 21.
		while(tempIds.contains(upperId)&&upperId>=startcell){
			upperId -=10;
			count++;
		}

		// A filled cell remains above the blanks, so it slides down; otherwise the column is
		// refilled from the top.
		if(upperId>=startcell){
			final ImageView sourceImg = (ImageView) findViewById(upperId);
			final ImageView destinationImg = (ImageView) findViewById(k);

			final int did = k;

			// Destination bounds come from the cell's home position in stackMap, not from the
			// view.
			final int dl = stackMap.get(k+"").get("getLeft");
			final int dt = stackMap.get(k+"").get("getTop");
			final int dr = stackMap.get(k+"").get("getRight");
			final int db = stackMap.get(k+"").get("getBottom");
			final int sl = sourceImg.getLeft();
			final int st = sourceImg.getTop();
			final int sr = sourceImg.getRight();
			final int sb = sourceImg.getBottom();

			final int sid = sourceImg.getId();

			int length = count*animLength;

			Animation anim = new TranslateAnimation(0, 0, 0, length);

			

			anim.setDuration(50);
			anim.setFillEnabled(true); 
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}


				@Override
				public void onAnimationEnd(Animation animation) {
					// When only one of the two cells is listed, membership moves to the other.
					if(!(chameleonAl.contains(did)&&chameleonAl.contains(sid)))
					{
						if (chameleonAl.contains(sid)&&!chameleonAl.contains(did)){
							chameleonAl.remove(chameleonAl.indexOf(sid));chameleonAl.add(did);
						}
						else if (chameleonAl.contains(did)&&!chameleonAl.contains(sid)){
							chameleonAl.remove(chameleonAl.indexOf(did));chameleonAl.add(sid);
						}
						
					}
					if(!(platypusAl.contains(did)&&platypusAl.contains(sid)))
					{
						if (platypusAl.contains(sid)&&!platypusAl.contains(did)){
							platypusAl.remove(platypusAl.indexOf(sid));platypusAl.add(did);
						}
						else if (platypusAl.contains(did)&&!platypusAl.contains(sid)){
							platypusAl.remove(platypusAl.indexOf(did));platypusAl.add(sid);
						}
						
					}
					if(!(netAl.contains(did)&&netAl.contains(sid)))
					{
						if (netAl.contains(sid)&&!netAl.contains(did)){
							netAl.remove(netAl.indexOf(sid));netAl.add(did);
						}
						else if (netAl.contains(did)&&!netAl.contains(sid)){
							netAl.remove(netAl.indexOf(did));netAl.add(sid);
						}
						
					}
					if(!(vanAl.contains(did)&&vanAl.contains(sid)))
					{
						if (vanAl.contains(sid)&&!vanAl.contains(did)){
							vanAl.remove(vanAl.indexOf(sid));vanAl.add(did);
						}
						else if (vanAl.contains(did)&&!vanAl.contains(sid)){
							vanAl.contains(sid);
						}
						
					}
					String str1 = haMap.get(did);
					String str2 = haMap.get(sid);
					if (haMap.containsKey(did)&&haMap.containsKey(sid)){
						haMap.put(did,str2);
						haMap.put(sid, str1);
					}
					else if(haMap.containsKey(did)
							&&!haMap.containsKey(sid)){
						haMap.put(sid,str1);
						haMap.remove(did);
					}
					else if(haMap.containsKey(sid)
							&&!haMap.containsKey(did)){
						haMap.put(did,str2);
						haMap.remove(sid);
					}
					
					//source
					sourceImg.layout(dl,dt,dr,db);
					//destination
					destinationImg.layout(sl,st,sr,sb); 

					// Views swap ids with their cells, so each gets new RelativeLayout rules
					// anchored on its new left and upper neighbours.
					sourceImg.setId(did);
					destinationImg.setId(sid);
					//source
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
					sourceImg.setLayoutParams(rlp);
					//destination
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
					destinationImg.setLayoutParams(rlp1);
					String dstr = matrix[(did/10)-1][(did%10)-1];
					String sstr = matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1] = sstr; 
					matrix[(sid/10)-1][(sid%10)-1] = dstr;
					// The vacated source cell becomes a blank, and the filled cell leaves the
					// list.
					tempIds.add(sid);
					int index = tempIds.indexOf(did);
					tempIds.remove(index);
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}


				}

				
			});
			sourceImg.startAnimation(anim);
		}
		else
		{
			// Only blanks reaching the top remain. The topmost blank's view gets a new piece and
			// slides to the lowest blank.
			final ImageView sourceImg = (ImageView) findViewById(tempIds.get(tempIds.size()-1));
			final ImageView destinationImg = (ImageView) findViewById(tempIds.get(0));

			final int dl = stackMap.get(""+tempIds.get(0)).get("getLeft");
			final int dt = stackMap.get(""+tempIds.get(0)).get("getTop");
			final int dr = stackMap.get(""+tempIds.get(0)).get("getRight");
			final int db = stackMap.get(""+tempIds.get(0)).get("getBottom");
			final int did = tempIds.get(0);
			final int sl = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getLeft");
			final int st = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getTop");
			final int sr = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getRight");
			final int sb = stackMap.get(""+tempIds.get(tempIds.size()-1)).get("getBottom");

			final int sid = tempIds.get(tempIds.size()-1);

			Random rd = new Random();
			// Each special piece needs a 1-in-10 roll, then a 1-in-4 roll. The van also needs a
			// 2-in-5 roll, about 1 in 100 overall. Each also needs a minimum level. A failed roll
			// gives a plain piece, index 0 to 6.
			int nextint = rd.nextInt(10);
			Random rdCheck3 = new Random();
			int checkint  = rdCheck3.nextInt(4);
			Random rdCheck4= new Random();
			int checkint2 = rdCheck4.nextInt(5);
			 // For example, "level5" gives 5.
			 int levId = Integer.parseInt(levelStr.replace("level", ""));
			if(nextint==7){
				if(checkint == 3&&levId>=2){
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[7]));
				matrix[(sid/10)-1][(sid%10)-1] = colormatch[7];
				chameleonAl.add(sid);
				}
				else{
					nextint=rd.nextInt(7);sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[(sid/10)-1][(sid%10)-1] = colormatch[nextint];
				}
			}
			else if(nextint==8) {
				if (checkint == 3&&levId>=5) {
					int imageId = GameViewEndLessActivity.this.getResources().getIdentifier("platypustype_ha_drawable",
				            "drawable", GameViewEndLessActivity.this.getPackageName());
				    sourceImg.setImageDrawable(getResources().getDrawable(imageId));
				    try{
				    	((AnimationDrawable)sourceImg.getDrawable()).start();
				    }
				    catch(Exception e){}
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[8];
					platypusAl.add(sid);
				}
				else{
					nextint = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[nextint];
				}
			}
			else if (nextint==6) {
				if(checkint ==3 && (checkint2 == 4||checkint2 == 3)&&levId>=6)
				{
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[9];
					vanAl.add(sid);
				}
				else{
					nextint = rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
					matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[nextint];

				}
			}
			else{
				nextint = rd.nextInt(7);
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[nextint]));
				matrix[(sid / 10) - 1][(sid % 10) - 1] = colormatch[nextint];
			}
			
							


			sourceImg.setVisibility(View.VISIBLE);

			// For blanks [41,31,21], the view starts one cell above 21 and travels 2 cells to 41.
			int length = (tempIds.size()-1)*animLength;

			Animation anim = new TranslateAnimation(0, 0, -animLength, length);

			anim.setDuration(100);
			anim.setFillEnabled(true); 
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					sourceImg.layout(dl,dt,dr,db);
					//destination
					destinationImg.layout(sl,st,sr,sb);
					sourceImg.setVisibility(View.VISIBLE);
					sourceImg.setId(did);
					destinationImg.setId(sid);
					//source
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
					rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
					sourceImg.setLayoutParams(rlp);
					//destination
					RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(animLength,animLength);
					rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
					rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
					destinationImg.setLayoutParams(rlp1);
					
					
					if(platypusAl.contains(sid)){platypusAl.remove(platypusAl.indexOf(sid));platypusAl.add(did);}
					if(chameleonAl.contains(sid)){chameleonAl.remove(chameleonAl.indexOf(sid));chameleonAl.add(did);}
					if(vanAl.contains(sid)){vanAl.remove(vanAl.indexOf(sid));vanAl.add(did);}
					String dstr = matrix[(did/10)-1][(did%10)-1];
					String sstr = matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1] = sstr; 
					matrix[(sid/10)-1][(sid%10)-1] = dstr;
					int index = tempIds.indexOf(did);
					tempIds.remove(index);
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}
					else{
						//this column has finished dropping
						delayCalculate.remove(delayCalculate.indexOf(exNo));
					}
					if(delayCalculate.size()==0){
						score.setText("SCORE : "+points);
						// Progress is a percentage; 450 points toward 1500 gives 30.
						result = (int)((points*100)/(pc.unlockScore.get(levelStr)));
						pbar.setProgress(result);
							coins=spref.getInt("coins",0);
							coinTxt.setText(String.valueOf(coins));
						
						
						
						// The delay lets the last layout settle before checking for new matches.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								matchingCondition();
							}
						}, 200);
					}
					
				}
			});
			sourceImg.startAnimation(anim);
		}
	}
	
	
	
	
	
	
	
	
	
	TextView score;

	ProgressBar pbar;
	PointClass pc;
	
	/**
	 * Indexes line up with colormatch, so imgArr[i] draws the piece named colormatch[i].
	 */
	int[] imgArr = new int[10];

	/**
	 * Id of the top-left cell; ids below it lie above the board.
	 */
	int startcell=11;
	SharedPreferences spref;
	String levelStr;
	TextView coinTxt;
}
