package in.ralsarel.jungletrap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * Game screen for the 8x8 board. It handles pausing, hints and the platypus and chameleon
 * power-ups.
 */
public class GameViewActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	
	
	Timer T;

	long lastUsed;
	

	static int pressCount = 0;
	
	/**
	 * Image resources in the same index order as colormatch.
	 */
	int[] imgArr = new int[10];
	static MediaPlayer wrongSound = new MediaPlayer();
	
	static MediaPlayer hintSound = new MediaPlayer();
	
	static MediaPlayer clickSound = new MediaPlayer();
	
	/**
	 * Static, so the effects setting carries over to new instances of this screen within the same
	 * process.
	 */
	static String eventSound="on";
	
	
	String[] colormatch={"toadtype","elephanttype","owltype","monkeytype","ducktype","penguinetype","pandatype","chameleontype","platypustype","vantype"};
	
	
	public void deleteCondition(final ArrayList<Integer> templiste)
    { 
        // The same list is read again in the delayed task, so its contents 300 ms from now decide
        // which cells are hidden and cleared.
        for(int i: templiste)
        {
            ImageView img=(ImageView)findViewById(i);
           
            
            img.clearAnimation() ;
      
            // indexOf boxes the int, and remove then takes a position. Calling remove(i) directly
            // would treat the cell id as an index.
            if(platypusAl.contains(i))
        	  platypusAl.remove(platypusAl.indexOf(i));
            
            if(chameleonAl.contains(i))
          	  chameleonAl.remove(chameleonAl.indexOf(i));
            
            if(vanAl.contains(i))
          	  vanAl.remove(vanAl.indexOf(i));
                        
           	img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
           	try {
        		AnimationDrawable frameAnimation = (AnimationDrawable)img.getDrawable();
        		frameAnimation.start();
        	} catch (Exception e) {}
        	
        	
        }
        
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 // Cells are hidden first and their matrix entries emptied after that.
				 // dropDownImages runs only once every cell in the list reads "".
				 for(int i: templiste)
			        {
			        	

			        	ImageView img=(ImageView)findViewById(i);
			            
			           
			            
			        	try {
						AnimationDrawable frameAnimation = 
						    (AnimationDrawable)img.getDrawable();
						frameAnimation.stop();
						} catch (Exception e) {}
						
			        	img.setVisibility(View.INVISIBLE);
			        	
			        	
			        }
				 
				 // cell ids encode (row + 1) * 10 + (column + 1)
				 for(int i: templiste)
			        {
			        	
			            int crow=i/10-1;
			            int ccolumn=i%10-1;
			            matrix[crow][ccolumn]="";

					
			        }
			        dropDownImages();
				
			}
		}, 300);
       

    }
	
	
	
	@Override
    	public void onBackPressed() {
    	        super.onBackPressed();
    	        unregisterReceiver(mybroadcast);
    	        
    	        // The catch covers a timer that was never created.
    	        try {
        			T.cancel();
        		} catch (Exception e) {
        		}
    	        
    	        Intent it=new Intent(GameViewActivity.this, LevelStatActivity.class);
        		it.putExtra("from", "levelmode");
        		startActivity(it);
        		finish();
    	}
	
    @Override
	public void onClick(View v) {
		
		// Every view sent to this listener must be an ImageView, or this cast throws.
		ImageView imgView=(ImageView)v;
		
		
		
		switch (imgView.getId()) {
			
			case R.id.imageView2:
				
				// Stopping the idle timer keeps the idle message from appearing over the pause
				// screen.
				try {
        			T.cancel();
        		} catch (Exception e) {
        		}
				
				
				final Dialog dialog = new Dialog(GameViewActivity.this);
				// The dialog can't be dismissed by tapping outside or pressing back. It only
				// closes through its own buttons.
				dialog.setCancelable(false);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				dialog.setContentView(R.layout.pause_screen);
				Window window = dialog.getWindow();
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
				
				spref=PreferenceManager.getDefaultSharedPreferences(GameViewActivity.this);
				// When no background has been saved, "bg_1" is used.
				background=spref.getString("background", "bg_1");
				
				int rId = getResources().getIdentifier(background, "drawable", getPackageName());
				dialog.getWindow().setBackgroundDrawableResource(rId);
				
				 resume=(ImageView)dialog.findViewById(R.id.imageView2); 
				 menu=(ImageView)dialog.findViewById(R.id.imageView3); 
				 powerUp=(ImageView)dialog.findViewById(R.id.imageView4); 
				 coinstore=(ImageView)dialog.findViewById(R.id.imageView5); 
				 musicon=(ImageView)dialog.findViewById(R.id.imageView6); 
				 soundon=(ImageView)dialog.findViewById(R.id.imageView7); 
				 
				if(eventSound.equals("on")) {
					soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
				} else {
					soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
				}
				 
				if (CommonUtility.soundOn) {
					musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
				} else {
					musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
				}
				
				
				 dialog.show() ; 
			
				 
				//Resume
				 resume.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) {
			                dialog.dismiss();
			                // A cancelled java.util.Timer cannot be scheduled again, so resuming
			                // needs a fresh one. The first tick comes after 1 s, then one every
			                // second.
			                T=new Timer();
					        T.scheduleAtFixedRate(new TimerTask() {
					      	        	  
					      	        	 @Override
					      	        	 public void run() {
					      	        	  
					      	        	  // The timer thread cannot build dialogs or touch views,
					      	        	  // so each tick hops onto the UI thread.
					      	        	  runOnUiThread(new Runnable() {
					      	        	   public void run() {
					      	        	   
					      	        		try {
												// lastUsed is reset both when the message opens and
												// when it closes itself after 12 s. If a message
												// opens at time t, the next one can open no earlier
												// than t + 27 s, even if a tap closed the first one
												// early.
												if (System.currentTimeMillis()-lastUsed >= 15000) {//15 seconds since last use: show the idle message
													
													lastUsed = System.currentTimeMillis();
													
													final Dialog dlog = new Dialog(GameViewActivity.this);
													// A colour of 0 is fully transparent, so only the
													// layout's own images show.
													dlog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
													dlog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
													dlog.setContentView(R.layout.idel_message);
													RelativeLayout rlayout = (RelativeLayout)dlog.findViewById(R.id.rlayout); 
													ImageView img1=(ImageView)dlog.findViewById(R.id.imageView2); 
													ImageView img2 = (ImageView)dlog.findViewById(R.id.imageView3);
													ImageView img3 = (ImageView)dlog.findViewById(R.id.imageView4);
													
													// This moves 80 px down over 500 ms and reverses
													// forever. The three images share one instance and
													// so bob in step.
													Animation animationT = new TranslateAnimation(0, 0,0,80);
													animationT.setDuration(500);
													animationT.setRepeatMode(ScaleAnimation.REVERSE);
													animationT.setRepeatCount(ScaleAnimation.INFINITE);
													img1.startAnimation(animationT);
													img2.startAnimation(animationT);
												    img3.startAnimation(animationT);
													
													rlayout.setOnTouchListener(new View.OnTouchListener() {
														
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
											} catch (Exception e) {
											}
			    		       			
												
			
					      	        	    }
					      	        	  });
					      	        	  
					      	        	 }
					      	      }, 1000, 1000);
			            } 
			        });
				 
				 
				//MenuPage
				 menu.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) {
			            	
			            	unregisterReceiver(mybroadcast);
			            	startActivity(new Intent(GameViewActivity.this,MenuActivity.class));
			            	finish();
			            	
			            } 
			        });
				 
				//PowerUp Screen
				 powerUp.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) 
			            {
			            	unregisterReceiver(mybroadcast);
			            	Intent powerIntent=new Intent(GameViewActivity.this,PowerupsActivity.class);
			            	powerIntent.putExtra("from", "dibyendu");
			            	startActivity(powerIntent);
			            } 
			        });
		          
				//Sound On Off
				
		        
				 soundon.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) 
			            {
			            	// Only the exact value "on" plays effects. Any other value counts as
			            	// off.
			            	if(eventSound.equals("on"))
							{
								eventSound="off";
								soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_off));
							}
							else {
								eventSound="on";
								soundon.setImageDrawable(getResources().getDrawable(R.drawable.pause_sfx_on));
								
							}
			               
			            } 
			        });
		          
				 //Music On Off
				 musicon.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) 
			            {
			            	// The flag is flipped and the icon updated even if pausing or resuming
			            	// the music throws.
			            	if (CommonUtility.soundOn) {
								try {
									SplashscreenActivity.bSound.pauseMusic();
								} catch (Exception e) {
								}
								
								CommonUtility.soundOn = false;
								musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_off));
							} else {
								CommonUtility.soundOn = true;
								if (CommonUtility.soundOn) {
									try {
										SplashscreenActivity.bSound.resumeMusic();
									} catch (Exception e) {
									}
								}
								musicon.setImageDrawable(getResources().getDrawable(R.drawable.pause_music_on));
							}
			               
			            } 
			        });
		          
				 
				//CoinStore page
				 coinstore.setOnClickListener(new View.OnClickListener() {
			        	 
			            @Override
			            public void onClick(View v) {
			            	unregisterReceiver(mybroadcast);
							Intent i=new Intent(GameViewActivity.this,CoinstoreActivity.class);
							i.putExtra("from", "dibyendu");
							startActivity(i);
							
			            } 
			        });
				 
				
				break;
				
		case R.id.imageView3:
			
			hints=spref.getInt("hints", 0);
			
			// Any current selection is dropped before hinting. The catch covers a press made when
			// nothing is selected.
			try {
				globalViewsource.setBackgroundDrawable(null);
				globalViewsource=null;
				globalImg=null;
				neighbourImg=null;
				
				pressCount=0;
			} catch (Exception e) {
			}
			
			if (hints>0) {
				//use hint
				if(eventSound.equals("on"))
				{
					try {
						hintSound.start();
					} catch (Exception e) {
					}
				
				}
				// A hint is spent and saved only when one was found. When none is found, the count
				// stays the same.
				if( showhints()==1){
					hints--;
					
					
					SharedPreferences.Editor editor=spref.edit();
	                editor.putInt("hints", hints);
	                editor.commit();
	                
	                hints_txt.setText("X"+hints);
				}
			}else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
		        dialogBuilder.setMessage("Would you like to get more hints?");

		        dialogBuilder.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                //'Get More!' sends the user to the powerups screen; 'Cancel' dismisses the dialog
		            	unregisterReceiver(mybroadcast);
		            	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
		            	it.putExtra("from", "dibyendu");
		            	startActivity(it);
		            }
		        });
		        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        dialogBuilder.show();
			}
			
			break;
		
		case R.id.imageView4:
			
			
			if (globalViewsource!=null) {
				//use platypus trap
				try {
					if(eventSound.equals("on"))
					{
						try {
							clickSound.start();
						} catch (Exception e) {
						}
				
					}
						nets=spref.getInt("nets", 0);
					
						// The count is re-read from preferences on every press. A charge is spent
						// and saved only when the selected cell really is a platypus.
						if (nets>0) {
								int imageid=globalViewsource.getId();
								if (matrix[imageid/10-1][imageid%10-1].equals("platypustype")) {
									Random mturg=new Random();
									// nextInt(7) gives 0 to 6, so the replacement is always one of
									// the first seven ordinary types and never a chameleon,
									// platypus or van. imgArr and colormatch must stay in the same
									// index order.
									int nextno=mturg.nextInt(7);
									 globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[nextno]));
									 matrix[imageid/10-1][imageid%10-1]=colormatch[nextno];
									 	platypusAl.remove(platypusAl.indexOf(imageid));
									 	nets--;
										SharedPreferences.Editor editor=spref.edit();
						                editor.putInt("nets", nets);
						                editor.commit();
						                platypustrap_txt.setText("X"+nets);
						                // This runs after the matrix and image are updated, so it
						                // sees the new type.
						                matchingCondition();
						                
						                globalViewsource.setBackgroundDrawable(null);
										globalViewsource=null;
										globalImg=null;
										neighbourImg=null;
										
										pressCount=0;
									
								}
								
								
						}else {

							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
					        dialogBuilder.setMessage("Would you like to get more Platypus Traps?");

					        dialogBuilder.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                unregisterReceiver(mybroadcast);
					            	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
					            	it.putExtra("from", "dibyendu");
					            	startActivity(it);
					            }
					        });
					        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                dialog.dismiss();
					            }
					        });
					        dialogBuilder.show();
						}
						
						
				
						
					}catch (Exception e) {
				}
				
			}else {
				
				if(eventSound.equals("on"))
				{
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			}
			
			break;
		
		case R.id.imageView5:
			
			if (globalViewsource!=null) {
				//use chameleon
				try {
					if(eventSound.equals("on"))
					{
						try {
							clickSound.start();
						} catch (Exception e) {
						}
				
					}
					
					
					
						chamelions=spref.getInt("chamelions", 0);
					
						if (chamelions>0) {
								int imid=globalViewsource.getId();
								// Only ordinary cells can become a chameleon. Platypus, chameleon
								// and van cells are left unchanged, and no charge is spent on
								// them.
								if (!matrix[imid/10-1][imid%10-1].equals("platypustype") &&(!matrix[imid/10-1][imid%10-1].equals("chameleontype")) && (!matrix[imid/10-1][imid%10-1].equals("vantype"))){
									
									
									 globalViewsource.setImageDrawable(getResources().getDrawable(imgArr[7]));
									 matrix[imid/10-1][imid%10-1]=colormatch[7];
									 chameleonAl.add(imid);
									
									 	chamelions--;
										SharedPreferences.Editor editor=spref.edit();
						                editor.putInt("chamelions", chamelions);
						                editor.commit();
						                chamelion_txt.setText("X"+chamelions);
						                
						                globalViewsource.setBackgroundDrawable(null);
										globalViewsource=null;
										globalImg=null;
										neighbourImg=null;
										
										pressCount=0;
									
								}
								
								
						}else {

							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
					        dialogBuilder.setMessage("Would you like to get more Chamelions?");

					        dialogBuilder.setPositiveButton("Get More!", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                unregisterReceiver(mybroadcast);
					            	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
					            	it.putExtra("from", "dibyendu");
					            	startActivity(it);
					            }
					        });
					        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                dialog.dismiss();
					            }
					        });
					        dialogBuilder.show();
						}
						
						
				
						
					}catch (Exception e) {
				}
				
			}else {
				
				if(eventSound.equals("on"))
				{
					try {
						wrongSound.start();
					} catch (Exception e) {
					}
				}
			
			}
			
			break;
		
		case R.id.imageView6:
			
			unregisterReceiver(mybroadcast);
        	
        	Intent it=new Intent(GameViewActivity.this,PowerupsActivity.class);
        	it.putExtra("from", "dibyendu");
        	startActivity(it);
			
			break;
		
	
		default:
			break;
	}
		
	}
    
    
    
    
    ImageView resume,menu,powerUp,coinstore,musicon,soundon;
    
    SharedPreferences spref;
    String background;
    TextView hints_txt;
    TextView platypustrap_txt;
    TextView chamelion_txt;
	int tempcellval;
	
    public int showhints() {
    	
    	boolean flag=false;
		
    	vtempAl.clear();
		htempAl.clear();
    	
    	String[][] tempmatrix = new String[8][8];
    	
    	// scan the 8x8 board for the first cell whose swap with a neighbour makes a match
    	for (int i = 0; i < tempmatrix.length; i++) {
			for (int j = 0; j < tempmatrix[i].length; j++) {
				
				// Cell ids are (row + 1) * 10 + (column + 1), so every id has both digits from 1
				// to 8. For example, row 2, column 4 gives 35. The four checks below stop at the
				// board edges: q >= 11 skips the top row, q <= 88 skips the bottom row, q % 10 !=
				// 0 skips the left column, and q % 10 != 9 skips the right column. For k = 18, the
				// right neighbour 19 is rejected.
				int k=(i+1)*10+j+1;
				int scell=11;
				int ecell=88;
	    		
	    		int q=k-10;
	    		if (q>=scell && !flag) {
					flag=checkHint(k, q);
					// Once flag is true, every later check is skipped, so tempcellval keeps the
					// first cell that had a hint, even though the inner loop keeps running.
					tempcellval=k;
				}
	    		q=k+10;
	    		if (q<=ecell && !flag) {
					flag=checkHint(k, q);
					tempcellval=k;
				}
	    		
	    		q=k-1;
	    		if (q%10!=0 && !flag) {
	    			flag=checkHint(k, q);
	    			tempcellval=k;
	    		}
	    		q=k+1;
	    		if (q%10!=9 && !flag) {
	    			flag=checkHint(k, q);
	    			tempcellval=k;
	    		}
	    		
			}
			if(flag)
				break;
		}
    	
    	
    	
    	
	    	
    		// Success is judged by the two lists cleared at the top of this method, not by flag.
    		if ((vtempAl.size()>0 || htempAl.size()>0)) {
    			ImageView img=(ImageView)findViewById(tempcellval);
				// The pivot is animLength / 2 in absolute pixels. With a repeat count of 3 in
				// reverse mode there are four 500 ms passes (shrink, grow, shrink, grow), so the
				// cell pulses for 2 s and ends at full size.
				Animation a=new ScaleAnimation(1, 0, 1, 0, animLength/2, animLength/2);
				a.setDuration(500);
				a.setRepeatCount(3);
				a.setRepeatMode(ScaleAnimation.REVERSE);
				
				img.startAnimation(a);
				return 1;
			} else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GameViewActivity.this);
		        dialogBuilder.setMessage("Not More matches Available.");

		        dialogBuilder.setPositiveButton("Ok", null);
		        dialogBuilder.show();
			}
    		
    	
		return 0;
	}


	/**
	 * Each cell's type name from colormatch, indexed [row][column]. A cleared cell holds "".
	 */
	String[][] matrix;
 	int animLength;
 	int nets;
    int hints;
    int chamelions;
    
    ArrayList<Integer> platypusAl;
    ArrayList<Integer> chameleonAl;
    ArrayList<Integer> vanAl;
    
    
    ArrayList< ArrayList<Integer> > vtempAl;
	
	ArrayList< ArrayList<Integer> > htempAl;
    
    ImageView globalImg=null;
    ImageView neighbourImg=null;
    /**
     * The selected cell. It is set back to null, along with globalImg, neighbourImg and
     * pressCount, whenever a selection is used or dropped.
     */
    ImageView globalViewsource=null;
    
    BroadcastReceiver mybroadcast;
	Runnable run;
	
	
	
	
}
