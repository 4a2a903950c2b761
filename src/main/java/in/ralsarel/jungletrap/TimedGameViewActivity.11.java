package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

@SuppressWarnings("deprecation")
public class TimedGameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener{


	/**
	 * This is static, so the tap parity is shared by every instance of the activity.
	 */
	static int pressCount=0;

	ImageView  globalImg=null,neighbourImg=null,globalViewsource=null;

	static MediaPlayer specialSound= new MediaPlayer();
	static MediaPlayer tapSound=new MediaPlayer();  
	static String eventSound="on";

	RelativeLayout layoutNumberButton;
	PointClass pc;
	Dialog dial;
	Dialog dlog;
	int points;
	int coins;
	int row;
	int column;
	String levelStr;
	BroadcastReceiver mybroadcast;


	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling ends any tap selection in progress.
			pressCount=0;

			globalImg=globalViewsource;
			globalViewsource=null;

			// cell ids encode row * 10 + column
			int globalid=globalImg.getId();
			int row=globalid/10;
			int column=globalid%10;

			// e1 is the press and e2 the release. A fling needs more than 50 px of travel and 200
			// px/s of speed. Horizontal tests run first, so a diagonal fling that passes both
			// counts as horizontal.
			if(e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 200) { 
				String fullSwipe="right_to_left";


				try 
				{ 

					// The neighbour id is built by string joining, not arithmetic. Row 3, column 4
					// gives "3"+"3", which is 33. If no view has the resulting id, getId throws
					// and the empty catch below drops the fling.
					neighbourImg=(ImageView) findViewById(Integer.parseInt(row+""+(column-1)));
					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();


					// Clears the selection border and disables every cell so that no input arrives
					// while the move resolves.
					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}




					// Cell ids are 1-based, so the matrix index is one less on each axis. For
					// example, id 34 reads matrix[2][3]. A "vantype" source takes precedence over
					// an "ha" pair.
					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];

					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}
					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){

						vanMatching(fullSwipe, "ha");
					}

					else
					{
						matchingCondition(sourceid, destinationid,"right_to_left");
					}




				} 

				catch (Exception e) 
				{ 

				} 
				return true; 
			}
			else if(e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 200) 
			{ 

				try { 

					String fullSwipe="left_to_right";

					neighbourImg=(ImageView) findViewById(Integer.parseInt(row+""+(column+1)));

					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();

					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}



					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];

					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}

					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid)){

						vanMatching(fullSwipe, "ha");
					}

					else
					{
						matchingCondition(sourceid, destinationid,"left_to_right");
					}




				} 

				catch (Exception e) 
				{ 

				} 

				return true; 
			} 
			else if(e1.getY() - e2.getY() > 50 && Math.abs(velocityY) > 200) 
			{ 


				try { 

					String fullSwipe="bottom_to_top";

					neighbourImg=(ImageView) findViewById(Integer.parseInt((row-1)+""+column));
					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();



					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}



					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];

					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}


					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{
						vanMatching(fullSwipe, "ha");
					}

					else
					{
						matchingCondition(sourceid, destinationid,"bottom_to_top");
					}




				} 

				catch (Exception e) 
				{ 

				} 

				return true; 

			}
			else if(e2.getY() - e1.getY() > 50 && Math.abs(velocityY) > 200) 
			{
				try { 

					String fullSwipe="top_to_bottom";
					neighbourImg=(ImageView) findViewById(Integer.parseInt((row+1)+""+column));
					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();

					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setBackgroundDrawable(null);
						im.setEnabled(false);
					}


					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];


					if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
					}


					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{

						vanMatching(fullSwipe, "ha");
					}

					else
					{

						matchingCondition(sourceid, destinationid,"top_to_bottom");
					}

				} 

				catch (Exception e) 
				{ 

				} 
				return true; 
			}



			return false;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {


			// Sound is switched by the flag on GameViewActivity.
			if(GameViewActivity.eventSound.equals("on"))
			{
				try {
					tapSound.start();
				}
				catch (Exception e2) {

				}

			}

			// The count is even before the odd-numbered taps, so each new pair starts by clearing
			// the last one. Odd taps choose the source and even taps choose the neighbour.
			if(pressCount%2==0){
				globalImg=null;
				neighbourImg=null;

			}
			pressCount++;
			if(globalImg==null){
				globalImg=globalViewsource;
				globalImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_layout));
			}

			else if(neighbourImg==null){
				neighbourImg=globalViewsource;
				globalImg.setBackgroundDrawable(null);



			}

			if(globalImg!=null&& neighbourImg!=null){

				int globalid=globalImg.getId();
				int neighbourid=neighbourImg.getId();

				// Adjacency is tested by id arithmetic: one row is 10 and one column is 1. For id
				// 34 the neighbours are 24, 44, 33 and 35.
				int gtop=globalid-10;
				int gbottom=globalid+10;
				int gleft=globalid-1;
				int gright=globalid+1;

				if(gtop==neighbourid || gbottom==neighbourid || gleft==neighbourid ||gright==neighbourid){
					for(int y=0;y<layoutNumberButton.getChildCount();y++){
						ImageView im=new ImageView(TimedGameViewActivity.this);
						im=(ImageView)layoutNumberButton.getChildAt(y);
						im.setEnabled(false);
					}



					// The direction is named from the source towards the neighbour, in the same
					// words the fling handler uses.
					String fullSwipe="";
					if(gtop==neighbourid){
						fullSwipe="bottom_to_top";

					}
					else if(gbottom==neighbourid){

						fullSwipe="top_to_bottom";

					}
					else if(gleft==neighbourid){
						fullSwipe="right_to_left";

					}
					else if(gright==neighbourid){

						fullSwipe="left_to_right";

					}


					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();


					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];



					if(sourceType.equals("nettype")){
						String destiStr=matrix[(destinationid/10)-1][(destinationid%10)-1];


						ArrayList<Integer> netDeleteAl=new ArrayList<Integer>();

						for(int i=0;i<matrix.length;i++){
							for(int j=0;j<matrix[i].length;j++){
								// Indices are turned back into 1-based ids, so i=2, j=3 gives 34.
								// Every cell holding the destination's type is collected, not just
								// the tapped one.
								if(matrix[i][j].equals(destiStr)){
									netDeleteAl.add(Integer.valueOf(((i+1)*10)+(j+1)));
								}
							}
						}


						points = points + pc.matchPoint.get("trapmatch");
						// Coins are re-read from preferences and saved at once, while points stay
						// in memory here.
						coins=spref.getInt("coins", 0);
						coins = coins + pc.matchCoin.get("trapmatch");
						SharedPreferences.Editor ed = spref.edit();
						ed.putInt("coins", coins);
						ed.commit();


						// The net cell is removed together with the matched cells.
						netDeleteAl.add(Integer.valueOf(sourceid));

						if(GameViewActivity.eventSound.equals("on"))
						{
							specialSound.start();

						}



						deleteCondition(netDeleteAl);
						return true;

					}
					else if(sourceType.equals("chameleontype")){

						String matchwithStr=matrix[(destinationid/10)-1][(destinationid%10)-1];
						if(!(matchwithStr.equals("vantype") || matchwithStr.equals("chameleontype"))){

							matrix[(sourceid/10)-1][(sourceid%10)-1]=matrix[(destinationid/10)-1][(destinationid%10)-1];

							ImageView im=(ImageView)findViewById(sourceid);
							int resID=0;
							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype")){

								resID=getResources().getIdentifier("net", "drawable", getPackageName());
							}
							else 
							resID=getResources().getIdentifier(matrix[(destinationid/10)-1][(destinationid%10)-1], "drawable", getPackageName());

							im.setImageDrawable(getResources().getDrawable(resID));


							// The lists track which ids hold special types, so the cell moves from
							// the chameleon list to the list of its new type.
							if(chameleonAl.contains(sourceid))
							{
								chameleonAl.remove(chameleonAl.indexOf(Integer.valueOf(sourceid)));

							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("platypustype"))
							{
								platypusAl.add(sourceid);
							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype"))
							{
								netAl.add(sourceid);
							}


							if(GameViewActivity.eventSound.equals("on"))
							{
								specialSound.start();

							}

							matchingCondition();

							return true;

						}

						else
						{

							// A chameleon cannot copy a van or another chameleon, so the board is
							// re-enabled and nothing changes.
							for(int y=0;y<layoutNumberButton.getChildCount();y++){
								ImageView im=new ImageView(TimedGameViewActivity.this);
								im=(ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}


							return true;
						}

					}

					else if(sourceType.equals("vantype")) {

						vanMatching(fullSwipe, "van");
						return true;

					}


					else if(haMap.containsKey(sourceid) && haMap.containsKey(destinationid))
					{

						vanMatching(fullSwipe, "ha");

						return true;

					}


					else
					{
						matchingCondition(sourceid, destinationid,fullSwipe);

						return true;

					}

				}else{

					// For a pair that is not adjacent, only a chameleon source acts, and it copies
					// the type of any tapped cell. Every other source is ignored.
					int sourceid=globalImg.getId();
					int destinationid=neighbourImg.getId();

					String sourceType=matrix[(sourceid/10)-1][(sourceid%10)-1];


					if(sourceType.equals("chameleontype")) {

						String matchwithStr=matrix[(destinationid/10)-1][(destinationid%10)-1];
						if(!(matchwithStr.equals("vantype") || matchwithStr.equals("chameleontype"))){

							for(int y=0;y<layoutNumberButton.getChildCount();y++){
								ImageView im=new ImageView(TimedGameViewActivity.this);
								im=(ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(false);
							}

							matrix[(sourceid/10)-1][(sourceid%10)-1]=matrix[(destinationid/10)-1][(destinationid%10)-1];

							ImageView im=(ImageView)findViewById(sourceid);

							int resID=0;
							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype")){

								resID=getResources().getIdentifier("net", "drawable", getPackageName());
							}
							else 
							resID=getResources().getIdentifier(matrix[(destinationid/10)-1][(destinationid%10)-1], "drawable", getPackageName());

							im.setImageDrawable(getResources().getDrawable(resID));


							if(chameleonAl.contains(sourceid))
							{
								chameleonAl.remove(chameleonAl.indexOf(Integer.valueOf(sourceid)));

							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("platypustype"))
							{
								platypusAl.add(sourceid);
							}

							if(matrix[(destinationid/10)-1][(destinationid%10)-1].equals("nettype"))
							{
								netAl.add(sourceid);
							}


							if(GameViewActivity.eventSound.equals("on"))
							{
								specialSound.start();

							}

							matchingCondition();

							return true;

						}

						else
						{

							for(int y=0;y<layoutNumberButton.getChildCount();y++){
								ImageView im=new ImageView(TimedGameViewActivity.this);
								im=(ImageView)layoutNumberButton.getChildAt(y);
								im.setEnabled(true);
							}




							return true;
						}


					}

					return true;
				}
			}



			return true;
		}
	}

	HashMap<Integer,String> haMap;

	String [][] matrix;


	ArrayList<Integer> netAl;

	ArrayList<Integer> platypusAl;

	ArrayList<Integer> chameleonAl;


	int progressResult;
	ProgressBar pbar2;
	SharedPreferences spref;
	TextView remainingTime;

	Timer T;



	private TimeCountDownTimer countDownTimer;
	private final long startTime;
	private final long interval;

	public class TimeCountDownTimer extends CountDownTimer {
		public TimeCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {

			try {

				// Both timers are stopped, and failures are ignored so that the game-over flow
				// still runs.
				T.cancel();
				T.purge();
				countDownTimer.cancel();
			} catch (Exception e) {
			}


			try {

				if (dial != null) {

					if (dial.isShowing()) {
						dial.dismiss();
						dial = null;
					}
				}

				if (dlog != null) {
					if (dlog.isShowing()) {
						dlog.dismiss();
						dlog = null;
					}

				}
			} catch (Exception e) {
			}


			// Points are read back from preferences, and the stored run is then reset to zero
			// points at level 1.
			points = spref.getInt("points", 0);

			SharedPreferences.Editor ed = spref.edit();
			ed.putInt("points", 0);
			ed.putInt("level", 1);
			ed.commit();

			int saveMaxPointInLevelMode = spref.getInt("timemodetopscore", 0);
			// The comparison is >=, so a score equal to the best is written again.
			if (points >= saveMaxPointInLevelMode) {
				ed = spref.edit();
				ed.putInt("timemodetopscore", points);
				ed.commit();

			}

			// The receiver is released before leaving for the game-over screen.
			unregisterReceiver(mybroadcast);
			Intent ij = new Intent(TimedGameViewActivity.this, GameOverActivity.class);
			ij.putExtra("level",levelStr);
			startActivity(ij);
			finish();


		}

		@Override
		public void onTick(long millisUntilFinished) {
			remainingTime.setText("Time remain : " + millisUntilFinished / 1000+"s");
			int devide=(int)(millisUntilFinished/1000);
			// A full bar stands for 240 seconds. The remaining time is floored to whole seconds
			// first. For example, 120000 ms gives 120, so the bar shows 50.
			progressResult = (int) ((devide / 240.0f) * 100);
			pbar2.setProgress(progressResult);
		}
	}

}
