package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timed game screen. Handles pausing, the idle reminder, hints and the power-up buttons, and
 * clears matched cells.
 */
public class TimedGameViewActivity extends Activity implements OnTouchListener,OnClickListener {
	
	/**
	 * Static, so the selection step count is shared across instances of this class.
	 */
	static int pressCount=0;
	ImageView powerUp,resume,musicon,soundon,menu,coinstore;
	// drawable ids of the cell images
	int imgArr[]=new int[10];
	/**
	 * Indices line up with imgArr, so imgArr[n] is the picture for colormatch[n].
	 */
	String colormatch[]={"toadtype","elephanttype","owltype","monkeytype","ducktype","penguinetype","pandatype","chameleontype","platypustype","vantype"};
	static MediaPlayer wrongSound=new MediaPlayer();
	static MediaPlayer hintSound=new MediaPlayer();
	static MediaPlayer clickSound=new MediaPlayer();
	static String eventSound="on";
	ImageView globalImg=null,neighbourImg=null;//views
	ImageView globalViewsource=null;//selected mode source image view 
	/**
	 * Indexed by cell id as [id/10-1][id%10-1]. An entry of "" marks a cleared cell until
	 * dropDownImages runs.
	 */
	String[][] matrix;
	ArrayList<Integer> platypusAl ;//for keeping trace of platypustrap image views
	ArrayList<Integer> chameleonAl;
	ArrayList<Integer> vanAl;
	SharedPreferences spref;
	Dialog dial,dlog;
	ArrayList<ArrayList<Integer>> vtempAl,htempAl;
	int tempcellval;//id of the cell where  matches are available.
	int chamelions,nets,hints;
	String background;
	TextView platypustrap_txt,chamelion_txt,hints_txt;
	int animLength;
	private TimeCountDownTimer countDownTimer;
	Timer T;
	long lastUsed;
	Runnable run;
	BroadcastReceiver mybroadcast;
	  /**
	   * Plays the burst animation on each matched cell, drops it from the trap lists, and after
	   * 300 ms hides it, blanks its matrix entry and lets the board fall.
	   */
	  public void deleteCondition(final ArrayList<Integer> all){
		  
		for(final int cell:all){
			ImageView img=(ImageView)findViewById(cell);
			img.clearAnimation();
			// remove() is passed the position from indexOf because the cell is an int.
			// remove(cell) would be read as an index.
			if(platypusAl.contains(cell))
				platypusAl.remove(platypusAl.indexOf(cell));
			if(chameleonAl.contains(cell))
				chameleonAl.remove(chameleonAl.indexOf(cell));
			if(vanAl.contains(cell))
				vanAl.remove(vanAl.indexOf(cell));
			img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
			try{
				// The cast fails if the drawable is not frame-based, and that cell is then left
				// unanimated.
				AnimationDrawable frameAnimation=(AnimationDrawable)img.getDrawable();
				frameAnimation.start();
			}catch(Exception e){
				
			}	
		}
		
		Handler h=new Handler();
		h.postDelayed(new Runnable()
		{

			public void run()
			{ 
				for(final int cell:all)
				 {
					ImageView img=(ImageView)findViewById(cell);
					
					try{
						AnimationDrawable frameAnimation=(AnimationDrawable)img.getDrawable();		
						frameAnimation.stop();
					}catch(Exception e){
						
					}
					
					img.setVisibility(View.INVISIBLE);
				 }
				// The matrix is blanked only after the delay, so dropDownImages sees every cleared
				// cell at once.
				for(final int cell:all)
				 {
					// Cell ids encode position as (row+1)*10 + (column+1), so id 34 is
					// matrix[2][3]. Ids 11 to 88 cover an 8x8 board, and no id ends in 0 or 9.
					int crow=(cell/10)-1;
					int ccolumn=(cell%10)-1;
					matrix[crow][ccolumn]="";
				 }
				dropDownImages();
	        }
	    }, 300L);
	}
	  @Override
	    public void onBackPressed() {
	    	// Timers and open dialogs are stopped before the level statistics screen opens.
	    	// Otherwise the idle timer could still try to show a dialog for a finished activity.
	    	super.onBackPressed();
	    	unregisterReceiver(mybroadcast);
	    	try{
	    		T.cancel();
				T.purge();
	    		countDownTimer.cancel();
	    		if(dial!=null&&dial.isShowing())
	    	    {
	    	    dial.dismiss();
	    	    
	    	    dial=null;
	    	    }
	    		if(dlog!=null&&dlog.isShowing())
		    	    {
		    	    dlog.dismiss();
		    	    
		    	    dlog=null;
		    	    }
	    	}catch(Exception e){}
	    	Intent i=new Intent(this,LevelStatActivity.class);
	    	// Tells LevelStatActivity that it was opened from timed mode.
	    	i.putExtra("from", "timemode");
	    	startActivity(i);
	    	finish();
	    }
		public void onClick(View v) {
			// Every view using this listener must be an ImageView, or the cast throws.
			ImageView view=(ImageView)v;
		    int id=view.getId();
		    switch(id){
		    case R.id.imageView2:
		    	// Stops the idle-message timer while the pause screen is up. The resume button
		    	// starts a new one.
		    	try{
		    		T.cancel();
		    		T.purge();
		    	}catch(Exception e){}
		    	try{
	                if(dlog!=null&&dlog.isShowing())
	                {
	                dlog.dismiss();
	                
	                dlog=null;
	                }
                 }
	        	catch(Exception e){}
	    	dial=new Dialog(TimedGameViewActivity.this);
	    	dial.setCancelable(false);
	    	dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	dial.setContentView(R.layout.pause_screen);
	    	spref=PreferenceManager.getDefaultSharedPreferences(this);
	    	background=spref.getString("background","bg_1");
	    	// The background name comes from preferences, default "bg_1", and is looked up as a
	    	// drawable resource by name.
	    	int rId=TimedGameViewActivity.this.getResources().
	    			getIdentifier(background, "drawable", getPackageName());	 
	    	dial.getWindow().setBackgroundDrawableResource(rId);
	    	
	    	resume=(ImageView)dial.findViewById(R.id.imageView2);
	    	menu=(ImageView)dial.findViewById(R.id.imageView3);
	    	powerUp=(ImageView)dial.findViewById(R.id.imageView4);
	    	coinstore=(ImageView)dial.findViewById(R.id.imageView5);
	    	musicon=(ImageView)dial.findViewById(R.id.imageView6);
	    	soundon=(ImageView)dial.findViewById(R.id.imageView7);
	    	// The sound-effects switch is the shared GameViewActivity.eventSound, so toggling it
	    	// here affects the other game screen too.
	    	if(GameViewActivity.eventSound.equals("on"))
	    		soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
	    	else
	    		soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
	    	
	    	if(CommonUtility.soundOn)
	    		musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
	    	else
	    		musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
	    	dial.show();
                resume.setOnClickListener(new OnClickListener() {
	    			public void onClick(View v) {
	    				dial.dismiss();
	    				// A fresh Timer is needed because pausing cancelled the old one, and a
	    				// cancelled Timer cannot be rescheduled. It ticks every second.
	    				T = new Timer();
	    				T.scheduleAtFixedRate(new TimerTask() {
	    				   @Override
	    				     public void run() {
	    					// TimerTask runs on a background thread. Showing the dialog has to
	    					// happen on the UI thread.
	    					runOnUiThread(new Runnable() {
	    						@Override
	    						public void run() {
	    							// show the idle message after 15 seconds without use
	    							try{
	    								
	    								if(System.currentTimeMillis() - lastUsed >= 15000) {
	    									 // lastUsed is reset when the idle message appears and
	    									 // again when it closes after 12 s. The next message
	    									 // therefore comes at least 15 s after that.
	    									 lastUsed = System.currentTimeMillis();
	    									  
	    									  dlog = new Dialog(TimedGameViewActivity.this);
	    									  dlog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    									  dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    									  dlog.setContentView(R.layout.idel_message);
	    									  RelativeLayout rlayout = (RelativeLayout)dlog.findViewById(R.id.rlayout);
	    									  ImageView img1 = (ImageView)dlog.findViewById(R.id.imageView2);
	    									  ImageView img2 = (ImageView)dlog.findViewById(R.id.imageView3);
	    									  ImageView img3 = (ImageView)dlog.findViewById(R.id.imageView4);
	    									  Animation animationT = new TranslateAnimation(0, 0, 0, 80);
	    									  animationT.setDuration(500);
	    									  animationT.setRepeatMode(Animation.REVERSE);
	    									  animationT.setRepeatCount(Animation.INFINITE);
	    									  img1.startAnimation(animationT);
	    									  img2.startAnimation(animationT);
	    									  img3.startAnimation(animationT);
	    									  rlayout.setOnTouchListener(new OnTouchListener() {
	    									   
	    										@Override
	    										public boolean onTouch(View v, MotionEvent event) {
	    											dlog.dismiss();
	    											return false;
	    										}
	    									  });
	    									
	    									  
	    									  dlog.show();
	    									  
	    									  final Timer t = new Timer();
	    									        t.schedule(new TimerTask() {
	    									           
	    									         @Override
	    									         public void run() {
	    									          lastUsed = System.currentTimeMillis();
	    									          dlog.dismiss();
	    									          t.cancel();
	    									         }
	    									        }, 12000);
	    									  
	    							
	    								}
	    							}catch(Exception e){}
	    						}
	    					});
	    				   }
	    				 }, 1000, 1000);
	    			}
	    		});
                menu.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The receiver is unregistered before leaving for another screen.
						unregisterReceiver(mybroadcast);
						   startActivity(new Intent(TimedGameViewActivity.this,MenuActivity.class));
						   finish();
					}
				});
                powerUp.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						unregisterReceiver(mybroadcast);
						   Intent p=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
						   p.putExtra("from", "rowan");
						   startActivity(p); 
					}
				});
                soundon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(GameViewActivity.eventSound.equals("on"))
						{
					        GameViewActivity.eventSound="off";
					        soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
						}
					     else
					     {
					        GameViewActivity.eventSound="on";
					        soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
						 }
					}
				});
                musicon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						
						if(CommonUtility.soundOn)
						{
							try{
								SplashscreenActivity.bSound.pauseMusic();
							}catch(Exception e){}
							CommonUtility.soundOn=false;
							musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
						}
						else
						{
							CommonUtility.soundOn=true;
							if(CommonUtility.soundOn){
							  try{
								  SplashscreenActivity.bSound.resumeMusic();
							  }catch(Exception e){}
							}
							musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
						}
					}
				});
                coinstore.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						unregisterReceiver(mybroadcast);
						   Intent i=new Intent(TimedGameViewActivity.this,CoinstoreActivity.class);
						   i.putExtra("from", "rowan");
						   startActivity(i);
					}
				});
                
		    	break;		    
		    case R.id.imageView3:
		    	// Drops any current selection before hinting. With no selection the first line
		    	// throws and the rest is skipped by the catch.
		    	try{
		    		globalViewsource.setBackgroundDrawable(null);
					  globalViewsource=null;
					  globalImg=null;
					  neighbourImg=null;
					  pressCount=0;
		    	}catch(Exception e){}
		    	
		    	hints=spref.getInt("hints", 0);
		    	if(hints>0){
		    		if(GameViewActivity.eventSound.equals("on")){
		    			try{
		    				hintSound.start();
		    			}catch(Exception e){}
		    		}
		    		int found=showhints();
		    		// A hint is spent only when showhints found a move.
		    		if(found==1){
		    			hints--;
		    			Editor editor=spref.edit();
		    			editor.putInt("hints", hints);
		    			editor.commit();
		    			hints_txt.setText("X"+hints);
		    		}
		    	}
		    	else{//offer to get more hints from the powerups screen.
		       	AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
	    		
	    		adb2.setMessage("Would you like to get more hints?");
	    		adb2.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					   unregisterReceiver(mybroadcast);
					   Intent it=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
					   it.putExtra("from", "rowan");
					   startActivity(it);
					}
				});
	    		adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	    		adb2.show();
		    	}
		    	    break;
		    case R.id.imageView4:
		    	if(globalViewsource!=null)
		    	{
		    		try{
		    			if(GameViewActivity.eventSound.equals("on")){
		    			try{	
			    			clickSound.start();
		                }catch(Exception e){}
		    			}
			    		nets=spref.getInt("nets", 0);
			    		if(nets>0){
			    			// Nets are spent only when the selected cell holds a platypus. On any
			    			// other cell nothing changes and the selection stays.
			    			int imageid=globalViewsource.getId();
			    			if(matrix[(imageid/10)-1][(imageid%10)-1].equals("platypustype")){
			    			// nextInt(7) picks only indices 0-6. The netted cell always becomes
			    			// one of the seven ordinary animals, never a chameleon, platypus or
			    			// van.
			    			int nextno=new Random().nextInt(7);
				    		globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[nextno]));
				    		matrix[(imageid/10)-1][(imageid%10)-1]=colormatch[nextno];
				    		platypusAl.remove(platypusAl.indexOf(imageid));
				    		nets--;
				    		Editor editor=spref.edit();
			    			editor.putInt("nets", nets);
			    			editor.commit();
			    			platypustrap_txt.setText("X"+nets);
				    		// Runs after the matrix is updated, because the new animal may
				    		// complete a match.
				    		matchingCondition();
				    		globalViewsource.setBackgroundDrawable(null);
			    			globalViewsource=null;
			    			globalImg=null;
			    			neighbourImg=null;
			    			pressCount=0;
			    			}
			    		}
			    		else{//offer to get more platypus traps from the powerups screen.
				    	       	AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
			    	    		
			    	    		adb2.setMessage("Would you like to get more Platypus Traps?");
			    	    		adb2.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										unregisterReceiver(mybroadcast);
										Intent it=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
									    it.putExtra("from", "rowan");
									    startActivity(it);
									}
								});
					    		adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {	
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
					    		adb2.show();
				    		}
		    		}catch(Exception e){}
		    	}
		    	else{
		    		if(GameViewActivity.eventSound.equals("on")){
		    			try{
		    				wrongSound.start();	
			    		}catch(Exception e){}
		    		}
		    	}
		    	break;
		    case R.id.imageView5:
		    	if(globalViewsource!=null)
		    	{
		    		try{
		    			if(GameViewActivity.eventSound.equals("on")){
		    			try{	
			    			clickSound.start();
		                }catch(Exception e){}
		    			}
			    		chamelions=spref.getInt("chamelions", 0);
			    		if(chamelions>0){
			    			int imid=globalViewsource.getId();
			    			// Chameleons cannot be placed on platypus, chameleon or van cells. On
			    			// those the count and the selection are left unchanged.
			    			if(!(matrix[(imid/10)-1][(imid%10)-1].equals("platypustype")||
			    					matrix[(imid/10)-1][(imid%10)-1].equals("chameleontype")||
			    					matrix[(imid/10)-1][(imid%10)-1].equals("vantype"))){
			    				
			    			 // Index 7 is chameleontype in colormatch. The same index in imgArr
			    			 // must hold its drawable.
			    			 globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[7]));
			    			 matrix[(imid/10)-1][(imid%10)-1]=colormatch[7];
			    			 chameleonAl.add(imid);
			    			 chamelions--;
			    			 Editor editor=spref.edit();
				    		 editor.putInt("chamelions", chamelions);
				    		 editor.commit();
				    		 chamelion_txt.setText("X"+chamelions);
				    		 globalViewsource.setBackgroundDrawable(null);
				    		 globalViewsource=null;
				    		 globalImg=null;
				    		 neighbourImg=null;
				    		 pressCount=0;
			    			}
				    		
			    		}
			    		else{//offer to get more chameleons from the powerups screen.
				    	       	AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
			    	    		adb2.setMessage("Would you like to get more Chamelions?");
			    	    		adb2.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										unregisterReceiver(mybroadcast);
										Intent it=new Intent(TimedGameViewActivity.this,PowerupsActivity.class);
									    it.putExtra("from", "rowan");
									    startActivity(it);
									}
								});
					    		adb2.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {	
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
					    		adb2.show();
				    		}
		    			}catch(Exception e){}
			    	}
		    		else{
			    		if(GameViewActivity.eventSound.equals("on")){
			    			try{
			    				wrongSound.start();	
			    			}catch(Exception e){}
			    		}
			    	}
		    	break;
		    case R.id.imageView6:
		    	unregisterReceiver(mybroadcast);
		    	Intent it=new Intent(this,PowerupsActivity.class);
				it.putExtra("from", "rowan");
				startActivity(it);
		        break;	    	
		    }		
		}
	
	  /**
	   * Scans row by row for the first cell where checkHint reports a move with a neighbour. It
	   * pulses that cell and returns 1, or shows a message and returns 0.
	   */
	  public  int showhints(){
		    vtempAl.clear();
		    htempAl.clear();
		    boolean flag=false;
			String[][] tempmatrix=new String[8][8];
			 for(int i=0;i<tempmatrix.length;i++){
				   for(int j=0;j<tempmatrix[i].length;j++){    
				    // k uses the same id scheme as the views: i=2, j=3 gives 34. The bounds below
				    // follow from it.
				    int k=((i+1)*10)+(j+1);
				    int scell=11,ecell=88,tcell;
				   //check for all directions in animal mode
				    //Top 
				  	tcell=k-10;
				  	if(tcell>=scell&&!flag){
				  	  flag=checkHint(k, tcell);
				  	  // tempcellval is written only while flag is false, so it keeps the cell
				  	  // checked when checkHint first returns true. The outer break stops the scan
				  	  // after that row finishes.
				  	  tempcellval=k;
				  	}
					//Bottom
				  	tcell=k+10;
				  	if(tcell<=ecell&&!flag){
				  	   flag=checkHint(k, tcell);
				  	   tempcellval=k;
				  	}	
					//Left
				  	tcell=k-1;
				  	// A left neighbour ending in 0 would be off the board. For example, 21-1=20 is
				  	// skipped.
				  	if(tcell%10!=0&&!flag){
				  		flag=checkHint(k, tcell);
				  		tempcellval=k;
				  	}
					//Right
				  	tcell=k+1;
				  	// A right neighbour ending in 9 would be off the board. For example, 18+1=19
				  	// is skipped.
				  	if(tcell%10!=9&&!flag){
				  		flag=checkHint(k, tcell);
				  		tempcellval=k;
				  	}	   				   				  	
				   }
				   if(flag)
					   break;
			   }
			   	// Success is judged only by vtempAl and htempAl, which are cleared at the start of
			   	// each call.
			   	if(vtempAl.size()<=0&&htempAl.size()<=0){
			   		AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
		    		
		    		adb2.setMessage("Not More matches Available.");
		    		adb2.setPositiveButton("Ok",null);
		    		adb2.show();
		    		// A return of 0 tells the hint button not to spend a hint.
		    		return 0;
			   	}
				else{
				    ImageView img=(ImageView)findViewById(tempcellval);
				    // The pivot is given in pixels, half of animLength. With three reversed
				    // repeats the cell shrinks and regrows four times in all.
				    Animation scaleAnim = new ScaleAnimation(1f, 0f, 1f, 0f,animLength/2,animLength/2);
			   		scaleAnim.setDuration(500);
			   		scaleAnim.setRepeatCount(3);
			   		scaleAnim.setRepeatMode(Animation.REVERSE);
			   		img.startAnimation(scaleAnim);
				   return 1;
				}
		  }
}
