package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Game screen for an 8x8 board whose cell views have ids row*10+column, with rows and columns 1 to
 * 8. Score is kept in memory, while coins are stored in SharedPreferences under "coins".
 */
public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener{
	
	private TextView levelTextView;
	ProgressBar pbar;
	int result;
	PointClass pc;
	Typeface fontface;
	int points;
	TextView coinTxt;
	SharedPreferences spref;
	int coins;
	int density;
	
	Timer T;
	
	public void calculateRowColumn(){
		
		// The match keys must be present in both maps, because unboxing a missing Integer throws
		// NullPointerException. The stored coin total is re-read, incremented and saved with
		// commit, which writes synchronously.
		points+=pc.matchPoint.get("vanmatch");
		coins=spref.getInt("coins", 0);
		coins+=pc.matchCoin.get("vanmatch");
		SharedPreferences.Editor speditor=spref.edit();
		speditor.putInt("coins", coins);
		speditor.commit();
		
		ArrayList<Integer> vanIDS=new ArrayList<Integer>();
		int startvan=11;
		int endvan=88;

		// cell ids encode row*10+column
		int gid=globalImg.getId();
		neighbourImg.getId();
		int row;
		int col;
		int grow=gid/10;
		int gcol=gid%10;
		
		/*for row*/
			for(int m=1; m<=8; m++){
				// Joining two single digits equals row*10+m, so row 3 and m 5 give 35.
				vanIDS.add(Integer.parseInt(grow+""+m));
			}
		/*for column*/
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+gcol));
			}
	
		int gid2=gid-10;
		int gid3=gid+10;
		int gid4=gid-1;
		int gid5=gid+1;
		
		// Neighbouring rows and columns are added only when they exist on the board. For gid 15
		// the row above would start at 5, below 11, so it is skipped. For gid 83 the row below
		// would be 93, past 88.
		if(gid2>=startvan)
		{
			row=gid2/10;
			col=gid2%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(row+""+m));
			}
		}
		if(gid3<=endvan)
		{
			row=gid3/10;
			col=gid3%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(row+""+m));
			}
		}
		
		// A column digit of 0 or 9 lies off the board. Gid 41 gives 40 and is skipped, and gid 48
		// gives 49 and is skipped.
		if((gid4%10)!=0)
		{
			row=gid4/10;
			col=gid4%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+col));
			}
		}
		
		if((gid5%10)!=9)
		{
			row=gid5/10;
			col=gid5%10;
			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+col));
			}
		}
		
		// The list holds repeats, because the crossing cells come from both the row loops and the
		// column loops. Gid 44, for example, is added twice.
		deleteCondition(vanIDS);
		
	}

	public void calculateRowOrColumn(String rowcol){
		points+=pc.matchPoint.get("hahamatch");
		coins=spref.getInt("coins", 0);
		coins+=pc.matchCoin.get("hahamatch");
		SharedPreferences.Editor speditor=spref.edit();
		speditor.putInt("coins", coins);
		speditor.commit();
		
		ArrayList<Integer> vanIDS=new ArrayList<Integer>();

		int gid=globalImg.getId();
		int nid=neighbourImg.getId();
		int grow=gid/10;
		int gcol=gid%10;
		int nrow=nid/10;
		int ncol=nid%10;
		
		// Any string other than "row", ignoring case, clears the two columns instead. When both
		// cells share a row or a column, every id in it appears twice.
		if(rowcol.equalsIgnoreCase("row")){

			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(grow+""+m));
				vanIDS.add(Integer.parseInt(nrow+""+m));
			}
			
		}
		else{

			for(int m=1; m<=8; m++){
				vanIDS.add(Integer.parseInt(m+""+gcol));
				vanIDS.add(Integer.parseInt(m+""+ncol));
			}
		}
		
		deleteCondition(vanIDS);
	}
	public void showPopUp(){
		final Dialog dialog = new Dialog(this,R.style.myDialogTheme);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.levelcompletemessage1);

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		LinearLayout mll=(LinearLayout)dialog.findViewById(R.id.mainll);
		Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		
		TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);
		
		levelTxt.setTypeface(fontface);
		aboutTxt.setTypeface(fontface);
		needTxt.setTypeface(fontface);
		
		Bitmap bb=BitmapFactory.decodeResource(GameViewActivity.this.getResources(), R.drawable.d_bg);
		// Densities not listed here keep the text sizes from the layout. The sizes are in scaled
		// pixels.
		switch(density)
		{
		
		case DisplayMetrics.DENSITY_TV:
		{
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);

			break;
		}
		case DisplayMetrics.DENSITY_HIGH:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_XHIGH:
		{	
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_LOW:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			break;
		}
		
		case DisplayMetrics.DENSITY_MEDIUM:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			break;
		}
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bb));
		
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		
		aboutTxt.setText("You have won " +pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		// This flag changes only the bonus message. The total shown is whatever is already stored.
		if(spref.getBoolean("levelmodeinternetstatus", false)==true)
		{
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n connected with internet.");
		}
		else
		needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		
		// This runs after the title shows the finished level but before the button handler, so
		// continuing loads the next level.
		levelNumber++;
		
		dialog.show();
		
		moreCoins.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				String leveltxt;
				// Levels up to 5 continue without a connection; later levels need one.
				if(levelNumber <=5 ){
					
					points=0;
					
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);
					leveltxt="level"+levelNumber;
					// Points were just reset, so this is always 0. The map unlockScore needs an
					// entry for leveltxt: a missing one makes unboxing throw NullPointerException,
					// and zero makes the division throw ArithmeticException.
					result = (points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
					
				}
				
				else if(checkInternetConnection()){
					
					points=0;
					
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);
					leveltxt="level"+levelNumber;
					result = (points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
				}
				
				else{
					AlertDialog.Builder adb2=new AlertDialog.Builder(GameViewActivity.this);
					adb2.setMessage("No internet Connection!");
					adb2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Any failure cancelling T, including T being null, is ignored so the
							// return to the menu still happens.
							try{
							T.cancel();
							}catch(Exception e){}
							// The receiver must still be registered here, because unregistering
							// one that is not registered throws IllegalArgumentException.
							unregisterReceiver(mybroadcast);
							Intent i = new Intent(GameViewActivity.this, MenuActivity.class);
							startActivity(i);
							finish();
						}
					});
					adb2.show();
				}
			}
		});
		
	}
		
	/**
	 * Unlike showPopUp, this leaves levelNumber unchanged, so "Play Again" reloads the same level,
	 * and it always needs a connection.
	 */
	public void showPopUp2(){
		final Dialog dialog = new Dialog(this,R.style.myDialogTheme);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.levelcompletemessage);

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		LinearLayout mll=(LinearLayout)dialog.findViewById(R.id.mainll);
		Button exit = (Button) dialog.findViewById(R.id.exit);
		Button moreCoins = (Button) dialog.findViewById(R.id.moreCoins);
		
		TextView levelTxt=(TextView)dialog.findViewById(R.id.levelTxt);
		TextView aboutTxt=(TextView)dialog.findViewById(R.id.aboutTxt);
		TextView needTxt=(TextView)dialog.findViewById(R.id.needTxt);
		
		levelTxt.setTypeface(fontface);
		aboutTxt.setTypeface(fontface);
		needTxt.setTypeface(fontface);
		
		Bitmap bb=BitmapFactory.decodeResource(GameViewActivity.this.getResources(), R.drawable.d_bg);
		
		switch(density)
		{
		
		case DisplayMetrics.DENSITY_TV:
		{
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_HIGH:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_XHIGH:
		{	
			levelTxt.setTextSize(35);
			aboutTxt.setTextSize(20);
			needTxt.setTextSize(20);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		case DisplayMetrics.DENSITY_LOW:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(17);
			needTxt.setTextSize(17);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		
		case DisplayMetrics.DENSITY_MEDIUM:
		{	
			levelTxt.setTextSize(25);
			aboutTxt.setTextSize(15);
			needTxt.setTextSize(15);
			moreCoins.setTextSize(25);
			exit.setTextSize(25);
			break;
		}
		}

		mll.setBackgroundDrawable(new BitmapDrawable(getResources(), bb));
		exit.setText("Home");
		moreCoins.setText("Play Again");
		levelTxt.setText("LEVEL "+levelNumber+" COMPLETED!");
		
		aboutTxt.setText("You have won " +pc.levelCoin.get(levelStr)+" coins.\n\nTOTAL COINS : "+spref.getInt("coins", 0));
		
		if(spref.getBoolean("levelmodeinternetstatus", false)==true)
		{
			needTxt.setText("You have been faciliated with "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n connected with internet.");
		}
		
		else
		{
			needTxt.setText("You have missed "+pc.internetCoin.get(levelStr)+"\n bonus coins as you are \n not connected with internet.");
		}
		dialog.show();
		
		moreCoins.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				String leveltxt;

				if(checkInternetConnection()){
					
					points=0;
					
					level.setText("LEVEL : "+levelNumber);
					score.setText("SCORE : "+points);
					leveltxt="level"+levelNumber;
					result = (points*100)/pc.unlockScore.get(leveltxt);
					pbar.setProgress(result);
					coinTxt.setText(""+spref.getInt("coins", 0));
					levelTextView.setText("Target : "+pc.unlockScore.get(leveltxt));
					reSuffel(leveltxt);
					
				}
				
				else{
					AlertDialog.Builder adb2=new AlertDialog.Builder(GameViewActivity.this);
					adb2.setMessage("No internet Connection!");
					adb2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								T.cancel();
							} catch (Exception e) {
	
							}

							unregisterReceiver(mybroadcast);
							Intent i = new Intent(GameViewActivity.this, MenuActivity.class);
							startActivity(i);
							finish();
						}
					});
					adb2.show();
				}
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					T.cancel();
					}catch(Exception e){
						
					}
					unregisterReceiver(mybroadcast);
					Intent i = new Intent(GameViewActivity.this, MenuActivity.class);
					startActivity(i);
					finish();
			}
		});
	}
	
	TextView score, level;
	
	ImageView globalImg=null;
	ImageView neighbourImg=null;
	
	int levelNumber;
	
	String levelStr;
	BroadcastReceiver mybroadcast;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when another package's activity is on top, so moving between this
		// app's own screens keeps it playing. Any exception from the player is ignored.
		if (isApplicationBroughtToBackground()) {
			try {
				SplashscreenActivity.bSound.pauseMusic();
			} catch (Exception e) {

			}
		}
	}

	private boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// An empty task list counts as not backgrounded.
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
}
