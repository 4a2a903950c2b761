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

/**
 * Endless-mode board screen. A cell is addressed by a two-digit code, row*10+column with both from
 * 1 to 8, and that code is also the id of the cell's ImageView.
 */
public class GameViewEndLessActivity extends Activity implements View.OnTouchListener, View.OnClickListener
{
	/**
	 * Type name of each cell, indexed [row-1][column-1]. "nettype" marks a net tile and "" marks a
	 * cleared cell.
	 */
	String matrix[][];						
	ArrayList<ArrayList<Integer>> verticalAl;
	ArrayList<ArrayList<Integer>> horizontalAl;
	
	/**
	 * Cell code mapped to the type of the special tile that a four-cell match left behind.
	 */
	HashMap<Integer,String> haMap;
	
	ArrayList<Integer> netAl;
	ArrayList<Integer> platypusAl;
	ArrayList<Integer> chameleonAl;
	ArrayList<Integer> vanAl;
	
	Runnable run;
	
	RelativeLayout layoutNumberButton;
	
	/**
	 * Static, so every instance of this screen shares the same two players.
	 */
	static MediaPlayer rightSound=new MediaPlayer();
	static MediaPlayer specialSound=new MediaPlayer();

	static String eventSound="on";
	
	
	SharedPreferences spref;
	int points;
	int coins;
	PointClass pc;
	
	/**
	 * Resolves the matches in verticalAl and horizontalAl. A criss-cross clears a full column and
	 * a full row. Otherwise each line is scored, may leave a special tile, and is cleared. After
	 * the animation, dropDownImages runs once.
	 */
	public void decisionMeth()
	{
		// With no matches at all, every board view is enabled again. The rest of the method then
		// finds nothing to clear.
		if(verticalAl.size()==0 && horizontalAl.size()==0)
		{
			for(int y=0;y<layoutNumberButton.getChildCount();y++) 
			{
				ImageView image=new ImageView(this);
				image=(ImageView) layoutNumberButton.getChildAt(y);
				image.setEnabled(true);
			}
		}
		// counts the cells shared by a vertical and a horizontal match (criss-cross)
		int count=0;
	// A cell shared by several pairs is counted once per pair, but only count>0 matters.
	for(ArrayList<Integer> val :verticalAl)
			{
				for(ArrayList<Integer> hal:horizontalAl)
				{
					for(Integer k:hal)
					{
					if(val.contains(k))
					count++;
					}
				}
			}

	ArrayList<Integer> uniqueIDs=new ArrayList<Integer>(); 
	ArrayList<Integer> uniqueIDsForChrisCross=new ArrayList<Integer>();
	
	if(count>0)
	{
		uniqueIDs.clear();
		uniqueIDsForChrisCross.clear();

	    ArrayList<Integer> sval=new ArrayList<Integer>(); 
	ArrayList<Integer> shal=new ArrayList<Integer>();
     
	int temp=0;
    

		// Both branches below break out at the first intersecting pair, so only one vertical line
		// and one horizontal line are used however many cross.
		mainloop1:for(ArrayList<Integer> val :verticalAl)
			{
				for(ArrayList<Integer> hal:horizontalAl)
				{
					for(Integer k:hal)
					{
					if(val.contains(k))
					{
						if(temp==0)
						{
							sval.addAll(val);
							shal.addAll(hal);
							temp=temp+1;
							break mainloop1;
						}
						temp=temp+1;
						break mainloop1;
					}
					}
				}
			}

		// A criss-cross pays once, whatever the size or number of the crossing lines.
		points=(Integer) points+(Integer)pc.matchPoint.get("criscrossmatch");
		// Coins are re-read from preferences before each award, so the stored value is the running
		// total. Points live only in this field.
		coins=spref.getInt("coins", 0);
		coins=(Integer) coins+(Integer) pc.matchCoin.get("criscrossmatch");
		
		SharedPreferences.Editor ed=spref.edit();
		ed.putInt("coins", coins);
		ed.commit();
		
		// the whole column of the vertical match and the whole row of the horizontal match are cleared
		ArrayList<Integer> verAl=new ArrayList<Integer>();
		
	// Column digit of the vertical match. For cell 35 this gives column 5, and the loop builds 15,
	// 25 … 85.
	int tempcolumn=sval.get(0) % 10 ;
	
	for(int i=1;i<=8;i++)
	{
	// For single digits this equals i*10+tempcolumn, e.g. i=3, column 5 gives 35.
	int newNo=Integer.parseInt(""+i+""+tempcolumn);
	verAl.add(newNo);
	
	}
	
	
	ArrayList<Integer> horAl=new ArrayList<Integer>();
	// Row digit of the horizontal match. For cell 62 this gives row 6, and the loop builds 61 …
	// 68.
	int temprow=shal.get(0) / 10;
	
	for(int i=1;i<=8;i++)
	{
		int newNo=Integer.parseInt(""+temprow+""+i);
		// Skips the crossing cell, which is already in the column list.
		if(!verAl.contains(newNo))
		horAl.add(newNo);
	}

	  for ( int k : verAl )
      {
          if ( !uniqueIDs.contains( k ) )
        	  uniqueIDs.add( k );
      }
      for ( int k : horAl )
      {
          if ( !uniqueIDs.contains( k ) )
        	  uniqueIDs.add( k );
      }

		
			for(int k:uniqueIDs)
			{
				ImageView img=(ImageView) findViewById(k);
				img.clearAnimation();
				img.setImageResource(0);
				img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
					try
					{
					AnimationDrawable	 frameAnimation1 = (AnimationDrawable) img.getDrawable();
					frameAnimation1.start();
					}
					catch(Exception e)
					{}
				
			}
			
			
			// Cells are hidden and their data cleared only after the explosion frames have run for
			// 200 ms.
			new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                		
                    for (int k:uniqueIDs)
                    {
                   ImageView image=(ImageView)findViewById(k);
                   
                      try
						{
						AnimationDrawable	 frameAnimation1 = (AnimationDrawable) image.getDrawable();
							frameAnimation1.stop();
						}
						catch(Exception e)
						{}
                   image.setVisibility(View.INVISIBLE);   
                    }
                    for (int k:uniqueIDs)
                    {
                    	
                    	// Cell 47 maps to matrix[3][6].
                    	int nrow=(k/10)-1;
                    	int ncolumn=(k%10)-1;
                    	matrix[nrow][ncolumn]="";
                    	
                    	if(haMap.containsKey(k))
                    	{
                    		haMap.remove(k);
                    	}
                    	// Unlike the normal path, a criss-cross also removes platypus, chameleon
                    	// and van cells from their lists.
                    	if(netAl.contains(k))
                    	{
                    		netAl.remove(netAl.indexOf(k));
                    	}
                    	if(platypusAl.contains(k))
                    	{
                    		platypusAl.remove(platypusAl.indexOf(k));
                    	}
                    	if(chameleonAl.contains(k))
                    	{
                    		chameleonAl.remove(chameleonAl.indexOf(k));
                    	}
                    	if(vanAl.contains(k))
                    	{
                    		vanAl.remove(vanAl.indexOf(k));
                    	}                    	
                    }
                    if(GameViewActivity.eventSound.equals("on"))
             		{
                    specialSound.start();  
             		}
                    try
					{
                    Thread.sleep(100);
					}
					catch(Exception e)	
                    {}
                   dropDownImages();
                   
               }
            }, 200L);
	}
	
	else
	{
		uniqueIDs.clear();
		uniqueIDsForChrisCross.clear();
		
		if(GameViewActivity.eventSound.equals("on"))
		{
			try
			{		
		rightSound.start();
			}
			catch(Exception e)
			{}
		}

	boolean vflag=false;
	boolean hflag=false;
	boolean stat1flag=false;
	boolean stat2flag=false;
	
	 // Only the first vertical line that touches a special cell is grown by calculateAdjacent,
	 // because vflag blocks the rest. The special marker is consumed.
	 for(int mm=0;mm<verticalAl.size();mm++)
	{
     ArrayList<Integer> tempVerticalAl=new ArrayList<Integer>();
     tempVerticalAl.clear();
	if(!vflag)
	{
	for(int num:verticalAl.get(mm))
	{
		if(haMap.containsKey(num))
		{
			ArrayList<Integer> tempTVer=calculateAdjacent(verticalAl.get(mm));
			
			tempVerticalAl.addAll(tempTVer);
			haMap.remove(num);
			vflag=true;
			stat1flag=true;
			break;
		}	
	}
	}		
			// A line that triggered a special cell earns no points. stat1flag is reset at the end
			// of each pass. Lines other than 3, 4 or 5 long score nothing here.
			if(!stat1flag)
			{
				if(verticalAl.get(mm).size()==3)
				{
					points=(Integer) points+(Integer)pc.matchPoint.get("3match");
					coins=spref.getInt("coins", 0);
					coins=(Integer) coins+(Integer) pc.matchCoin.get("3match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(verticalAl.get(mm).size()==4)
				{
					points=(Integer) points+(Integer)pc.matchPoint.get("4match");
					coins=spref.getInt("coins", 0);
					coins=(Integer) coins+(Integer) pc.matchCoin.get("4match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(verticalAl.get(mm).size()==5)
				{
				
					points=(Integer) points+(Integer)pc.matchPoint.get("5match");
					coins=spref.getInt("coins", 0);
					coins=(Integer) coins+(Integer) pc.matchCoin.get("5match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
			}
			// The size checks read the line before the grown list replaces it.
			if(verticalAl.get(mm).size()==4)
			{
				int k=verticalAl.get(mm).get(0);
				int crow1=(k/10)-1;
				int ccolumn1=(k%10)-1;
				String typestr=matrix[crow1][ccolumn1];
				haMap.put(k,typestr);
		
				int imageId=getResources().getIdentifier(typestr+"_ha_drawable","drawable", getPackageName());
				
				ImageView im=(ImageView)findViewById(k);
				im.setImageDrawable(getResources().getDrawable(imageId));
				try
				{AnimationDrawable frameAnimation1 = (AnimationDrawable) im.getDrawable();
				
				frameAnimation1.start();
				}
				catch(Exception e)
				{}
				verticalAl.get(mm).remove(0);
				if(tempVerticalAl.size()>0)
				{
					tempVerticalAl.remove(tempVerticalAl.indexOf(k));
				}
			}
			// In a five-cell line the first cell becomes a net tile and is likewise kept off the
			// clear list.
			if(verticalAl.get(mm).size()==5)
			{
				int k=verticalAl.get(mm).get(0);
				int crow=(k/10)-1;
				int ccolumn=(k%10)-1;
				matrix[crow][ccolumn]="nettype";
				netAl.add(k);

				int imageId=getResources().getIdentifier("net"+"","drawable", getPackageName());
				ImageView im=(ImageView)findViewById(k);
				im.setImageDrawable(getResources().getDrawable(imageId));
				
				verticalAl.get(mm).remove(0);
				
				if(tempVerticalAl.size()>0)
				{
				tempVerticalAl.remove(tempVerticalAl.indexOf(k));
				}
			}
			stat1flag=false;
			if(tempVerticalAl.size()>0)
			{
				// The grown list replaces the line only when the line touched a special cell.
				verticalAl.set(mm, tempVerticalAl);
			}
			}
	
	// Same rules as the vertical pass, with hflag limiting growth to one horizontal line.
	for(int mm=0;mm<horizontalAl.size();mm++)
	{
		ArrayList<Integer> tempHorizontalAl=new ArrayList<Integer>();
		tempHorizontalAl.clear();
	if(!hflag)
	{
	for(int num:horizontalAl.get(mm))
	{
		if(haMap.containsKey(num))
		{
			ArrayList<Integer> tempTVer=calculateAdjacent(horizontalAl.get(mm));
			
			tempHorizontalAl.addAll(tempTVer);	
			haMap.remove(num);
			hflag=true;
			stat2flag=true;
			break;
		}	
	}
	}		
			if(!stat2flag)
			{
				if(horizontalAl.get(mm).size()==3)
				{
					points=(Integer) points+(Integer)pc.matchPoint.get("3match");
					coins=spref.getInt("coins", 0);
					coins=(Integer) coins+(Integer) pc.matchCoin.get("3match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(horizontalAl.get(mm).size()==4)
				{
					points=(Integer) points+(Integer)pc.matchPoint.get("4match");
					coins=spref.getInt("coins", 0);
					coins=(Integer) coins+(Integer) pc.matchCoin.get("4match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
				if(horizontalAl.get(mm).size()==5)
				{
				
					points=(Integer) points+(Integer)pc.matchPoint.get("5match");
					coins=spref.getInt("coins", 0);
					coins=(Integer) coins+(Integer) pc.matchCoin.get("5match");
					
					SharedPreferences.Editor ed=spref.edit();
					ed.putInt("coins", coins);
					ed.commit();
				}
			}
		if(horizontalAl.get(mm).size()==4)
		{
			int k=horizontalAl.get(mm).get(0);
			int crow1=(k/10)-1;
			int ccolumn1=(k%10)-1;
			String typestr=matrix[crow1][ccolumn1];
			haMap.put(k,typestr);
			
			int imageId=getResources().getIdentifier(typestr+"_ha_drawable","drawable", getPackageName());
			ImageView im=(ImageView)findViewById(k);
		
			im.setImageDrawable(getResources().getDrawable(imageId));
			
			try
			{
			AnimationDrawable frameAnimation1 = (AnimationDrawable) im.getDrawable();
			frameAnimation1.start();
			}
			catch(Exception e)
			{}
			horizontalAl.get(mm).remove(0);
			
			if(tempHorizontalAl.size()>0)
			{
				tempHorizontalAl.remove(tempHorizontalAl.indexOf(k));
			}
		}
		if(horizontalAl.get(mm).size()==5)
		{
			int k=horizontalAl.get(mm).get(0);
			int crow=(k/10)-1;
			int ccolumn=(k%10)-1;
			matrix[crow][ccolumn]="nettype";
			
			netAl.add(k);
			int imageId=getResources().getIdentifier("net"+"","drawable", getPackageName());
			ImageView im=(ImageView)findViewById(k);
			
			im.setImageDrawable(getResources().getDrawable(imageId));
			horizontalAl.get(mm).remove(0);
			
			if(tempHorizontalAl.size()>0)
			{
			tempHorizontalAl.remove(tempHorizontalAl.indexOf(k));
			}
		}
		stat2flag=false;
		if(tempHorizontalAl.size()>0)
		{
			horizontalAl.set(mm, tempHorizontalAl);
		}
		}
	
	uniqueIDs.clear();
	uniqueIDsForChrisCross.clear();
	
	// lines longer than five cells get the special clearing animation
	for(ArrayList<Integer> val :verticalAl)
	{
		if(val.size()>5)
		{
			 for ( int k : val )
		      {
		          if ( !uniqueIDsForChrisCross.contains( k ) )
		        	  uniqueIDsForChrisCross.add( k );
		      }
		}
		else
		{
			 for ( int k : val )
		      {
		          if ( !uniqueIDs.contains( k ) )
		        	  uniqueIDs.add( k );
		      }
		}
	}
	for(ArrayList<Integer> hal:horizontalAl)
	{
		if(hal.size()>5)
		{
			 for ( int k : hal )
		      {
		          if ( !uniqueIDsForChrisCross.contains( k ) )
		        	  uniqueIDsForChrisCross.add( k );
		      }
		}
		else
		{
			 for ( int k : hal )
		      {
		          if ( !uniqueIDs.contains( k ) )
		        	  uniqueIDs.add( k );
		      }
		}
	}
	
	
	// A cell in both sets is kept only in the fading set, so it is hidden and cleared once.
	for ( int k : uniqueIDs )
	      {
	          if ( uniqueIDsForChrisCross.contains( k ) )
	        	  uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(k));
	      } 
	
	if(uniqueIDs.size()>0)
	{
	 // On this path, platypus, chameleon and van cells are never cleared.
	 for (int num1:platypusAl)
     {
     	if(uniqueIDs.contains(num1))
     	{
     		uniqueIDs.remove(uniqueIDs.indexOf(num1));
     	}
     } 
	 for (int num1:chameleonAl)
     {
     	if(uniqueIDs.contains(num1))
     	{
     		uniqueIDs.remove(uniqueIDs.indexOf(num1));
     	}
     } 
	 for (int num1:vanAl)
     {
     	if(uniqueIDs.contains(num1))
     	{
     		uniqueIDs.remove(uniqueIDs.indexOf(num1));
     	}
     } 
	}
	 
	 
	 if(uniqueIDsForChrisCross.size()>0)
		{
		 for (int num1:platypusAl)
	     {
	     	if(uniqueIDsForChrisCross.contains(num1))
	     	{
	     		uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(num1));
	     	}
	     } 
		 for (int num1:chameleonAl)
	     {
	     	if(uniqueIDsForChrisCross.contains(num1))
	     	{
	     		uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(num1));
	     	}
	     } 
		 for (int num1:vanAl)
	     {
	     	if(uniqueIDsForChrisCross.contains(num1))
	     	{
	     		uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(num1));
	     	}
	     } 
		}
		
		if(uniqueIDsForChrisCross.size()>0)
		{
					if(GameViewActivity.eventSound.equals("on"))
					{
						try
						{
							specialSound.start();
						}
						catch(Exception e)
						{}
					}
					for ( int k : uniqueIDsForChrisCross )
	                 {
						ImageView img=(ImageView) findViewById(k);
						img.clearAnimation();
						img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
						
						try
						{
							AnimationDrawable	 frameAnimation1 = (AnimationDrawable) img.getDrawable();
							frameAnimation1.start();
						}
						catch(Exception e)
						{}
	                 }				
		}
	if(uniqueIDs.size()>0)
	{
			    // 50 ms with 3 reverse repeats gives four passes, 200 ms in all, ending fully
			    // opaque. The views are then hidden in onAnimationEnd.
			    Animation alphaanim = new AlphaAnimation(1.0f, 0.0f);	      
 				alphaanim.setDuration(50);
	 			alphaanim.setRepeatCount(3);
				alphaanim.setRepeatMode(Animation.REVERSE);

				alphaanim.setAnimationListener(new Animation.AnimationListener()
				{

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
			     public void onAnimationEnd(Animation animation) {

				 for (int k:uniqueIDs)
                 {
				 ImageView img=(ImageView) findViewById(k);
				 img.setVisibility(View.INVISIBLE);
                 }
				 for (int k:uniqueIDs)
                 {
                 int nrow=(k/10)-1;
			     int ncolumn=(k%10)-1;
			     matrix[nrow][ncolumn]="";
			     
			     if(haMap.containsKey(k))
                 {
                 	haMap.remove(k);
                 }
                 if(netAl.contains(k))
                 {
                 	netAl.remove(netAl.indexOf(k));
                 }
                 }
				 // The explosion cells are cleared in the same callback, so dropDownImages runs
				 // only once even when both sets are non-empty.
				 if(uniqueIDsForChrisCross.size()>0)
					{
						for ( int k : uniqueIDsForChrisCross )
		                 {
							ImageView img=(ImageView) findViewById(k);
							try
							{
								AnimationDrawable	 frameAnimation1 = (AnimationDrawable) img.getDrawable();
								frameAnimation1.stop();
							}
							catch(Exception e)
							{}
							img.setVisibility(View.INVISIBLE);
		                 }				
				        for (int k:uniqueIDsForChrisCross)
		                 {	                    	
		                    	int nrow=(k/10)-1;
		                    	int ncolumn=(k%10)-1;
		                    	matrix[nrow][ncolumn]="";
		                    	
		                    	if(haMap.containsKey(k))
		                    	{
		                    		haMap.remove(k);
		                    	}
		                    	if(netAl.contains(k))
		                    	{
		                    		netAl.remove(netAl.indexOf(k));
		                    	}
		                    }
					}
				dropDownImages();		
				}
 				});
        	 for (int k:uniqueIDs)
              {
        	ImageView img=(ImageView) findViewById(k);
        	img.startAnimation(alphaanim);
              } 
	}
	else if(uniqueIDsForChrisCross.size()>0)
	{
       // With no fading cells, the explosion cells wait 300 ms before they are hidden and cleared.
       new Handler().postDelayed(new Runnable()
       {
           public void run()
           {
           		
               for (int k:uniqueIDsForChrisCross)
               {
              ImageView image=(ImageView)findViewById(k);
              
                 try
					{
					AnimationDrawable	 frameAnimation1 = (AnimationDrawable) image.getDrawable();
						frameAnimation1.stop();
					}
					catch(Exception e)
					{}
              image.setVisibility(View.INVISIBLE);   
               }
               for (int k:uniqueIDsForChrisCross)
               {
               	
               	int nrow=(k/10)-1;
               	int ncolumn=(k%10)-1;
               	matrix[nrow][ncolumn]="";
               	
               	if(haMap.containsKey(k))
               	{
               		haMap.remove(k);
               	}
               	if(netAl.contains(k))
               	{
               		netAl.remove(netAl.indexOf(k));
               	}
               }
               try
					{
               Thread.sleep(100);
					}
					catch(Exception e)	
               {}
              dropDownImages();
              }
       }, 300L);	 
	}
	}
	}

}
