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
import java.util.Iterator;

public class TimedGameViewActivity extends Activity implements View.OnTouchListener,View.OnClickListener{
	PointClass pc;
	String[][] matrix;
	ArrayList<ArrayList<Integer>> verticalAl,horizontalAl;
	HashMap<Integer,String> haMap;
	ArrayList<Integer> netAl,platypusAl,chameleonAl,vanAl;
	SharedPreferences spref;
	int points,coins;

	/**
	 * Clears the matches in verticalAl and horizontalAl, awards points and stored coins, creates
	 * special pieces, and calls dropDownImages once cells are emptied.
	 */
	public void decisionMeth(){
		// This block does not return. With both lists empty the rest still runs, plays rightSound
		// when sound is on, and clears nothing. Every child of layoutNumberButton must be an
		// ImageView or the cast fails.
		if(verticalAl.size()==0&&horizontalAl.size()==0){
			for(int y=0;y<layoutNumberButton.getChildCount();y++){
				ImageView im=new ImageView(this);
				im =(ImageView)layoutNumberButton.getChildAt(y);
				im.setEnabled(true);
			}
		}

		// Counts ids shared by any vertical and any horizontal match; one shared cell means a
		// crossing.
		int count=0;
		for(ArrayList<Integer> val:verticalAl){
			for(ArrayList<Integer> hval:horizontalAl){
				for(int k:hval){
					if(val.contains(k)){
						count++;
					}
				}
			}
		}

		final ArrayList<Integer> uniqueIDs=new ArrayList<Integer>();
		final ArrayList<Integer> uniqueIDsForChrisCross=new ArrayList<Integer>();


		// a vertical and a horizontal match crossing each other clear the whole column and row
		if(count>0){
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			ArrayList<Integer> sval=new ArrayList<Integer>();
			ArrayList<Integer> shal=new ArrayList<Integer>();

			// Only the first crossing pair is stored in sval and shal; further crossings just
			// raise tcount, so one column and one row are cleared and scored once. break leaves
			// only the k loop, so each pair counts once.
			int tcount=0;
			for(ArrayList<Integer> val:verticalAl){
				for(ArrayList<Integer> hval:horizontalAl){
					for(int k:hval){
						if(val.contains(k)){
							if(tcount==0){
								sval.addAll(val);
								shal.addAll(hval);
								tcount++;
								break;
							}else{
								tcount++;
								break;	
							}
						}
					}
				}
			}
			points=points+pc.matchPoint.get("criscrossmatch");		
			// coins is reread from the preferences before each award, so the stored total, not the
			// field, is the running value. commit writes it synchronously.
			coins=spref.getInt("coins",0);
			coins=coins+pc.matchCoin.get("criscrossmatch");

			SharedPreferences.Editor editor=spref.edit();
			editor.putInt("coins",coins);
			editor.commit();


			// cell ids are row*10+column, both starting at 1
			ArrayList<Integer> verAl=new ArrayList<Integer>();
			// For a vertical match starting at 35 the column is 5, giving 15, 25, ... 85.
			int tempcolumn=(sval.get(0))%10;
			for(int i=1;i<=8;i++){
				verAl.add(Integer.parseInt(i+""+tempcolumn));
			}

			ArrayList<Integer> horAl=new ArrayList<Integer>();
			// For a horizontal match at 35 the row is 3, giving 31 to 38 without 35, which the
			// column already holds: 15 cells in all.
			int temprow=(shal.get(0)/10);
			for(int i=1;i<=8;i++){
				int newNo=Integer.parseInt(temprow+""+i);
				if(!verAl.contains(newNo)){
					horAl.add(newNo);
				}
			}

			for(int k:verAl){
				if(!uniqueIDs.contains(k)){
					uniqueIDs.add(k);
				}
			}
			for(int k:horAl){
				if(!uniqueIDs.contains(k)){
					uniqueIDs.add(k);
				}
			}

			// Views are looked up by cell id, so each grid ImageView must carry its cell id as
			// view id. Unlike plain matches, this path does not spare platypus, chameleon or van
			// cells and drops them from their lists.
			for(int k:uniqueIDs){
				ImageView img=(ImageView)findViewById(k);
				img.clearAnimation();
				img.setImageResource(0);
				img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
				try{
					AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
					frameAnimation.start();
				}catch(Exception e){}
			}


			// Lets the burst animation run 200 ms before the cells are emptied. The sleep holds
			// the Handler's thread 100 ms more before dropDownImages.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					for(int k:uniqueIDs){
						ImageView img=(ImageView)findViewById(k);
						try{					
							AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
							frameAnimation.stop();		
						}catch(Exception e){}
						img.setVisibility(View.INVISIBLE);
					}

					for(int k:uniqueIDs){
						// Zero-based indexes: id 35 maps to matrix[2][4].
						int crow=(k/10)-1;
						int ccolumn=(k%10)-1;
						matrix[crow][ccolumn]="";

						if(haMap.containsKey(k)){
							haMap.remove(k);
						}
						if(netAl.contains(k)){
							// Removes by the position from indexOf, because remove(k) with an int
							// argument on a list of Integer would treat k as a position, not a
							// value. The same holds for every such removal here.
							netAl.remove(netAl.indexOf(k));
						}
						if(platypusAl.contains(k)){
							platypusAl.remove(platypusAl.indexOf(k));	
						}			
						if(chameleonAl.contains(k)){
							chameleonAl.remove(chameleonAl.indexOf(k));
						}
						if(vanAl.contains(k)){
							vanAl.remove(vanAl.indexOf(k));
						}
					}
					if(GameViewActivity.eventSound.equals("on")){
						specialSound.start();
					}
					try{
						Thread.sleep(100);
					}catch(Exception e){

					}
					dropDownImages();
				}
			}, 200);

			// Plain match scoring, special pieces and rightSound below are skipped for a crossing.
			return;
		}else{
			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			if(GameViewActivity.eventSound.equals("on")){
				try {
					rightSound.start();
				} catch (Exception e) {
				}
			}

			// vflag and hflag let only the first match in each direction that holds a ha cell be
			// expanded; later matches with ha cells are scored and cleared as plain matches.
			// stat1flag and stat2flag only skip scoring for the expanded match and are reset on
			// each pass.
			boolean vflag=false;
			boolean hflag=false;
			boolean stat1flag=false;
			boolean stat2flag = false;

			for(int mm=0;mm<verticalAl.size();mm++){
				ArrayList<Integer> tempVerticalAl=new ArrayList<Integer>();

				tempVerticalAl.clear();
				if(!vflag){
					for(int k:verticalAl.get(mm)){
						if(haMap.containsKey(k)){
							ArrayList<Integer> tempTVer=calculateAdjacent(verticalAl.get(mm));
							tempVerticalAl.addAll(tempTVer);
							// The ha piece is used up when its match is expanded.
							haMap.remove(k);
							vflag=true;
							stat1flag=true;
							break;
						}
					}
				}

				// Only lengths 3, 4 and 5 earn points and coins; other lengths earn nothing here.
				if(!stat1flag){
					if(verticalAl.get(mm).size()==3){
						points=points+pc.matchPoint.get("3match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("3match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(verticalAl.get(mm).size()==4){
						points=points+pc.matchPoint.get("4match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("4match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(verticalAl.get(mm).size()==5){
						points=points+pc.matchPoint.get("5match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("5match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
				}

				// The 4-match check must come before the 5-match check. A 4-match drops its first
				// cell and shrinks to 3, so it cannot also take the 5 branch. In reversed order a
				// 5-match, once shrunk to 4, would also become a ha piece.
				if(verticalAl.get(mm).size()==4){
					// The first cell stays on the board as a ha piece of its own type; its
					// drawable name is that type plus "_ha_drawable".
					int imgId=verticalAl.get(mm).get(0);						
					String typestr = matrix[(imgId/10)-1][((imgId%10))-1];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr+"_ha_drawable", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();					
					}catch(Exception e){}
					// Dropping the kept cell from the match keeps it from being cleared below.
					verticalAl.get(mm).remove(0);
					if(tempVerticalAl.size()>0){
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
					}
				}

				// A 5-match leaves its first cell as a net piece, marked "nettype" in the matrix
				// and tracked in netAl.
				if(verticalAl.get(mm).size()==5){
					int imgId=verticalAl.get(mm).get(0);
					matrix[(imgId/10)-1][((imgId%10))-1]="nettype";							
					netAl.add(imgId);
					int imageId = getResources().getIdentifier("net", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					verticalAl.get(mm).remove(0);
					if(tempVerticalAl.size()>0){
						tempVerticalAl.remove(tempVerticalAl.indexOf(imgId));
					}
				}								
				stat1flag=false;

				// The replacement happens after the size checks, so scoring and piece creation
				// follow the original match, while clearing follows the cells from
				// calculateAdjacent.
				if(tempVerticalAl.size()>0){
					verticalAl.set(mm, tempVerticalAl);
				}
			}

			for(int mm=0;mm<horizontalAl.size();mm++){
				ArrayList<Integer> tempHorizontalAl=new ArrayList<Integer>();

				tempHorizontalAl.clear();
				if(!hflag){
					for(int k:horizontalAl.get(mm)){
						if(haMap.containsKey(k)){
							ArrayList<Integer> tempTVer=calculateAdjacent(horizontalAl.get(mm));
							tempHorizontalAl.addAll(tempTVer);
							haMap.remove(k);
							hflag=true;
							stat2flag=true;
							break;
						}
					}
				}

				if(!stat2flag){
					if(horizontalAl.get(mm).size()==3){
						points=points+pc.matchPoint.get("3match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("3match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(horizontalAl.get(mm).size()==4){
						points=points+pc.matchPoint.get("4match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("4match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
					if(horizontalAl.get(mm).size()==5){
						points=points+pc.matchPoint.get("5match");		
						coins=spref.getInt("coins",0);
						coins=coins+pc.matchCoin.get("5match");

						SharedPreferences.Editor editor=spref.edit();
						editor.putInt("coins",coins);
						editor.commit();
					}
				}

				if(horizontalAl.get(mm).size()==4){
					int imgId=horizontalAl.get(mm).get(0);						
					String typestr = matrix[(imgId/10)-1][((imgId%10))-1];
					haMap.put(imgId, typestr);
					int imageId = getResources().getIdentifier(typestr+"_ha_drawable", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					try{
						AnimationDrawable frameAnimation = (AnimationDrawable) im.getDrawable();
						frameAnimation.start();					
					}catch(Exception e){}
					horizontalAl.get(mm).remove(0);
					if(tempHorizontalAl.size()>0){
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));	
					}
				}
				if(horizontalAl.get(mm).size()==5){
					int imgId=horizontalAl.get(mm).get(0);
					matrix[(imgId/10)-1][((imgId%10))-1]="nettype";							
					netAl.add(imgId);																	
					int imageId = getResources().getIdentifier("net", "drawable",getPackageName());
					ImageView im=(ImageView)findViewById(imgId);
					im.setImageDrawable(getResources().getDrawable(imageId));
					horizontalAl.get(mm).remove(0);
					if(tempHorizontalAl.size()>0){
						tempHorizontalAl.remove(tempHorizontalAl.indexOf(imgId));
					}	
				}			

				stat2flag=false;

				if(tempHorizontalAl.size()>0){
					horizontalAl.set(mm, tempHorizontalAl);
				}
			}		

			uniqueIDs.clear();
			uniqueIDsForChrisCross.clear();
			
			// Lists longer than five go to the burst set; the rest fade out.
			for(ArrayList<Integer> val:verticalAl){
				if(val.size()>5){
					for(int k:val){
						if(!uniqueIDsForChrisCross.contains(k)){
							uniqueIDsForChrisCross.add(k);							
						}
					}
				}else{
					for(int k:val){
						if(!uniqueIDs.contains(k)){
							uniqueIDs.add(k);
						}
					}
				}

			}

			for(ArrayList<Integer> val:horizontalAl){
				if(val.size()>5){
					for(int k:val){
						if(!uniqueIDsForChrisCross.contains(k)){
							uniqueIDsForChrisCross.add(k);							
						}
					}
				}else{
					for(int k:val){
						if(!uniqueIDs.contains(k)){
							uniqueIDs.add(k);
						}

					}	
				}

			}

			// A cell in both sets is kept only in the fade set, so it is cleared once.
			for(int k:uniqueIDs){
				if(uniqueIDsForChrisCross.contains(k)){
					uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(k));
				}
			}

			// Platypus, chameleon and van cells are taken out of both sets, so plain and expanded
			// matches never clear them.
			if(uniqueIDs.size()>0){
				for(int i:platypusAl){						
					if(uniqueIDs.contains(i)){							
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}
				for(int i:chameleonAl){						
					if(uniqueIDs.contains(i)){							
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}

				for(int i:vanAl){						
					if(uniqueIDs.contains(i)){							
						uniqueIDs.remove(uniqueIDs.indexOf(i));
					}
				}		
			}

			if(uniqueIDsForChrisCross.size()>0){
				for(int i:platypusAl){						
					if(uniqueIDsForChrisCross.contains(i)){	
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));
					}
				}
				for(int i:chameleonAl){						
					if(uniqueIDsForChrisCross.contains(i)){	
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));	
					}
				}
				for(int i:vanAl){						
					if(uniqueIDsForChrisCross.contains(i)){	
						uniqueIDsForChrisCross.remove(uniqueIDsForChrisCross.indexOf(i));	
					}
				}	
			}
			
			if(uniqueIDsForChrisCross.size()>0){
				if(GameViewActivity.eventSound.equals("on")){
					try{
						specialSound.start();
					}catch(Exception e){
					}
				}
				for(int k:uniqueIDsForChrisCross){
					ImageView img=(ImageView)findViewById(k);					
					img.clearAnimation();
					img.setImageDrawable(getResources().getDrawable(R.drawable.animation));
					try{
						AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
						frameAnimation.start();
					}catch(Exception e){						
					}					
				}				
			}

			if(uniqueIDs.size()>0){
				// Alpha 1 to 0 over 50 ms, repeated 3 times in reverse: four passes, 200 ms,
				// ending fully opaque before the cells are hidden.
				Animation alphaanim=new AlphaAnimation(1, 0);
				alphaanim.setDuration(50);

				alphaanim.setRepeatCount(3);
				alphaanim.setRepeatMode(Animation.REVERSE);
				alphaanim.setAnimationListener(new Animation.AnimationListener() {								
					@Override
					public void onAnimationStart(Animation arg0) {						
					}								
					@Override
					public void onAnimationRepeat(Animation arg0) {									
					}								
					@Override
					public void onAnimationEnd(Animation arg0) {						
						// The fade end also clears the burst set, so when both sets hold cells,
						// dropDownImages is called once, from here.
						for(int k:uniqueIDs){
							ImageView img=(ImageView)findViewById(k);
							img.setVisibility(View.INVISIBLE);
						}

						for(int k:uniqueIDs){
							int crow=(k/10)-1;
							int ccolumn=(k%10)-1;
							matrix[crow][ccolumn]="";		
							if(haMap.containsKey(k)){
								haMap.remove(k);
							}
							if(netAl.contains(k)){
								netAl.remove(netAl.indexOf(k));
							}
						}

						if(uniqueIDsForChrisCross.size()>0){							
							for(int k:uniqueIDsForChrisCross){
								ImageView img=(ImageView)findViewById(k);
								try{					
									AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
									frameAnimation.stop();		
								}catch(Exception e){}
								img.setVisibility(View.INVISIBLE);
							}

							for(int k:uniqueIDsForChrisCross){
								int crow=(k/10)-1;
								int ccolumn=(k%10)-1;
								matrix[crow][ccolumn]="";

								if(haMap.containsKey(k)){
									haMap.remove(k);
								}
								if(netAl.contains(k)){
									netAl.remove(netAl.indexOf(k));
								}

							}
						}
						dropDownImages();
					}
				});	

				for(int k:uniqueIDs){
					ImageView img=(ImageView)findViewById(k);					
					img.startAnimation(alphaanim);
				}
			}else if(uniqueIDsForChrisCross.size()>0){
				// Burst only: cleared after 300 ms, then the same 100 ms sleep before the drop.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						for(int k:uniqueIDsForChrisCross){
							ImageView img=(ImageView)findViewById(k);
							try{					
								AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
								frameAnimation.stop();		
							}catch(Exception e){}
							img.setVisibility(View.INVISIBLE);
						}

						for(int k:uniqueIDsForChrisCross){
							int crow=(k/10)-1;
							int ccolumn=(k%10)-1;
							matrix[crow][ccolumn]="";

							if(haMap.containsKey(k)){
								haMap.remove(k);
							}
							if(netAl.contains(k)){
								netAl.remove(netAl.indexOf(k));
							}

						}
						try{
							Thread.sleep(100);
						}catch(Exception e){

						}
						dropDownImages();
					}
				}, 300);
			}
		}			
	}
	
	RelativeLayout layoutNumberButton;
	Runnable run;
	static MediaPlayer rightSound = new MediaPlayer();
	static MediaPlayer specialSound =new MediaPlayer();	
	/**
	 * decisionMeth reads GameViewActivity.eventSound, not this field.
	 */
	static String eventSound = "on";
}
