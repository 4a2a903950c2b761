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

public class TimedGameViewActivity extends Activity implements View.OnTouchListener,View.OnClickListener
{
	int[] imgArr=new int[10];
	ProgressBar pbar;
	int result,animLength,coins;
	TextView score;
	TextView coinTxt;
	String[] colormatch=new String[]{"toadtype","elephanttype","owltype","monkeytype","ducktype",
			"penguinetype","pandatype","chameleontype","platypustype","vantype"};
	String levelStr;
	int startcell=11;
	String[][] matrix;
	HashMap<String, HashMap<String,Integer>> stackMap;
	HashMap<Integer, String> haMap;
	Handler handler;
	ArrayList<Integer> netAl,delayCalculate,chameleonAl,vanAl,platypusAl;
	Runnable run;
	int points;
	PointClass pc;
	SharedPreferences spref;
	
	ArrayList<ArrayList<Integer>> blankList;
	int index;
	Random rd;
	
	int loop;
	


	
	// Cell ids encode the position as row*10+column, both counted from 1.
	public void dropDownImages(){
		
		loop=0;
		ArrayList<Integer> innerAl;
		blankList.clear();
		for(int i=0;i<matrix.length;i++){
			innerAl=new ArrayList<Integer>();
			innerAl.clear();
			for(int j=(matrix[i].length)-1;j>=0;j--){
				if(matrix[j][i].equals("")){
					innerAl.add(((j+1)*10)+(i+1));
					
				}
				
			}
			
			if(innerAl.size()>0){
				// Descending order puts the lowest blank (highest row) at index 0; dropImages
				// fills that cell first.
				Collections.sort(innerAl,Collections.reverseOrder());
				blankList.add(innerAl);
			}
			
		}
		Runnable[] task=new Runnable[blankList.size()];
		for(loop=0;loop<blankList.size();loop++){
			// Each column task gets its own copy, because dropImages adds and removes ids on its
			// list as cells fill.
			final ArrayList<Integer> blankCopy=new ArrayList<Integer>(blankList.get(loop));
			final int taskIndex=loop;
			task[loop]=new Runnable(){
				public void run(){
					dropImages(blankCopy, taskIndex);
					delayCalculate.add(taskIndex);
				}
			};
			
		}
		Handler handler=new Handler();
		for(int i=0;i<blankList.size();i++){
			// Columns start 25 ms apart after a 200 ms pause; for example, the third column starts
			// at 250 ms.
			handler.postDelayed(task[i],(i*25)+200);
		}
		
	}
	
	public void dropImages(ArrayList<Integer> tempIds,int exNo){
		
		TranslateAnimation anim;
		int lastCount=1;
		// The loop walks up from the lowest blank past contiguous blanks. For example, with blanks
		// 53 and 43, lastCount is 2 and upperId is 33; an upperId below startcell means no image
		// is left above.
		int k=tempIds.get(0);
		int upperId=k-10;
		
		while(tempIds.contains(upperId) && upperId>=startcell){
			lastCount=lastCount+1;
			upperId=upperId-10;
		}
		
		if(upperId>=startcell){
			
			// an existing image above the blank cells falls into the lowest blank cell
			final ImageView sourceImg=(ImageView)findViewById(upperId);
			final ImageView destinationImg=(ImageView)findViewById(k);
			
			final int did=k;
			
			int dl=stackMap.get(""+String.valueOf(k)).get("getLeft");
			int dt=stackMap.get(""+String.valueOf(k)).get("getTop");
			int dr=stackMap.get(""+String.valueOf(k)).get("getRight");
			int db=stackMap.get(""+String.valueOf(k)).get("getBottom");
			
			int sl=sourceImg.getLeft();
			int st=sourceImg.getTop();
			int sr=sourceImg.getRight();
			int sb=sourceImg.getBottom();
			
			final int sid=sourceImg.getId();
			
			// The fall distance is one cell size (animLength) per blank crossed.
			int value=animLength*lastCount;
			
			anim=new TranslateAnimation(0, 0, 0, value);
			anim.setDuration(50);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					
					// Each tracking list follows its image: if only one of the two ids is listed,
					// that entry moves to the other cell; if both or neither are listed, nothing
					// changes.
					if(!chameleonAl.contains(did) || !chameleonAl.contains(sid)){
						if(chameleonAl.contains(sid) && !chameleonAl.contains(did)){
							chameleonAl.remove(chameleonAl.indexOf(sid));
							chameleonAl.add(did);
						}else if(chameleonAl.contains(did) && !chameleonAl.contains(sid)){
							chameleonAl.remove(chameleonAl.indexOf(did));
							chameleonAl.add(sid);
						}
						
					}
					
					if(!platypusAl.contains(did) || !platypusAl.contains(sid)){
						if(platypusAl.contains(sid) && !platypusAl.contains(did)){
							platypusAl.remove(platypusAl.indexOf(sid));
							platypusAl.add(did);
						}else if(platypusAl.contains(did) && !platypusAl.contains(sid)){
							platypusAl.remove(platypusAl.indexOf(did));
							platypusAl.add(sid);
						}
						
					}
					
					if(!netAl.contains(did) || !netAl.contains(sid)){
						if(netAl.contains(sid) && !netAl.contains(did)){
							netAl.remove(netAl.indexOf(sid));
							netAl.add(did);
						}else if(netAl.contains(did) && !netAl.contains(sid)){
							netAl.remove(netAl.indexOf(did));
							netAl.add(sid);
						}
						
					}
					
					if(!vanAl.contains(did) || !vanAl.contains(sid)){
						if(vanAl.contains(sid) && !vanAl.contains(did)){
							vanAl.remove(vanAl.indexOf(sid));
							vanAl.add(did);
						}else if(vanAl.contains(did) && !vanAl.contains(sid)){
							vanAl.contains(sid);
						}
						
					}
					
					String dstr=haMap.get(did);
					String sstr=haMap.get(sid);
					
					if(haMap.containsKey(did) && haMap.containsKey(sid)){
						haMap.put(did, sstr);
						haMap.put(sid, dstr);
					}else if(haMap.containsKey(did) && !haMap.containsKey(sid)){
						haMap.put(sid, dstr);
						haMap.remove(did);
					}else if(haMap.containsKey(sid) && !haMap.containsKey(did)){
						haMap.put(did, sstr);
						haMap.remove(sid);
					}
					
					// The two views trade frames and ids, so each id keeps naming the view at that
					// cell for findViewById and the layout rules.
					sourceImg.layout(dl,dt,dr,db);
  					
	   				destinationImg.layout(sl,st,sr,sb);
	   				
	   				sourceImg.setId(did);
   					destinationImg.setId(sid);
	   				
	   				RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength,animLength);
	   				// Each cell is anchored right of its left neighbour (id-1) and below the cell
	   				// above (id-10).
	   				rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
	   				rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
	   				sourceImg.setLayoutParams(rlp);
	   				
	   				
	   				RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength,animLength);
	   				rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
	   				rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
	   				destinationImg.setLayoutParams(rlp1);
					
	   				
	   				// Row is id/10-1 and column is id%10-1; for example, id 34 maps to
	   				// matrix[2][3]. This holds only for columns 1 to 9.
	   				String dstr1=matrix[(did/10)-1][(did%10)-1];
					String sstr1=matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1]=sstr1;
					matrix[(sid/10)-1][(sid%10)-1]=dstr1;
	   				
					
					
					// The vacated upper cell becomes blank and the filled cell leaves the list;
					// re-sorting keeps the lowest blank first for the next step.
					tempIds.add(sid);
					int index=tempIds.indexOf(did);
					tempIds.remove(index);
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}
					
				}

				@Override
				public void onAnimationRepeat(
						Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			sourceImg.startAnimation(anim);
			
		}else{
			
			// nothing left above: a new random image drops in from the top
			final ImageView sourceImg=(ImageView)findViewById(tempIds.get(tempIds.size()-1));
			final ImageView destinationImg=(ImageView)findViewById(tempIds.get(0));
			
			int dl=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getLeft");
			int dt=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getTop");
			int dr=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getRight");
			int db=stackMap.get(""+String.valueOf(tempIds.get(0))).get("getBottom");
			
			
			
			final int did=tempIds.get(0);
			
			int sl=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getLeft");
			int st=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getTop");
			int sr=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getRight");
			int sb=stackMap.get(""+String.valueOf(tempIds.get(tempIds.size()-1))).get("getBottom");
			
			final int sid=tempIds.get(tempIds.size()-1);
			
			Random rd=new Random();
			// Special types need rdnNo and the checks to agree: chameleon 1 in 40 from level 2,
			// platypus 1 in 40 from level 5, van 1 in 100 from level 6. Anything else picks one of
			// the first seven types.
			int rdnNo=rd.nextInt(10);
			
			Random platypusRd=new Random();
			int platypusCheckNo=platypusRd.nextInt(4);
			
			Random vanRd=new Random();
			int vanCheckNo=vanRd.nextInt(5);
			
			
			// levelStr must read "level" followed by digits, for example "level3"; otherwise
			// parseInt throws.
			int levId=Integer.parseInt(levelStr.replace("level", ""));
			
			if(rdnNo==7){
				
				if(platypusCheckNo==3 && levId>=2){
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[7]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[7];
					chameleonAl.add(sid);
				}else{
					rdnNo=rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
				}
				
			}else if(rdnNo==8){
				
				if(platypusCheckNo==3 && levId>=5){
					
					int imageId=getResources().getIdentifier("platypustype"+"_ha_drawable", "drawable", getPackageName());
					sourceImg.setImageDrawable(getResources().getDrawable(imageId));
					// If the drawable is not an AnimationDrawable, the cast fails and the image
					// stays still.
					try{
						AnimationDrawable pta=(AnimationDrawable)sourceImg.getDrawable();
						pta.start();
					}catch(Exception e){
						
					}
					
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[8];
					platypusAl.add(sid);
				}else{
					rdnNo=rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
				}
			}else if(rdnNo==6){
				if(platypusCheckNo==3 && (vanCheckNo==4 || vanCheckNo==3) && levId>=6){
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[9]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[9];
					vanAl.add(sid);
				}else{
					rdnNo=rd.nextInt(7);
					sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
					matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
				}
			}else{
				
				
				
				rdnNo=rd.nextInt(7);
				sourceImg.setImageDrawable(getResources().getDrawable(imgArr[rdnNo]));
				matrix[(sid/10)-1][(sid%10)-1]=colormatch[rdnNo];
			}
			
			// 0 is View.VISIBLE.
			sourceImg.setVisibility(0);
			int value=animLength*(tempIds.size()-1);
			
			anim=new TranslateAnimation(0, 0, -animLength, value);
			anim.setDuration(100);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					
					sourceImg.layout(dl,dt,dr,db);
  					
	   				destinationImg.layout(sl,st,sr,sb);
	   				sourceImg.setVisibility(0);
	   				
	   				sourceImg.setId(did);
   					destinationImg.setId(sid);
	   				
	   				RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(animLength,animLength);
	   				rlp.addRule(RelativeLayout.RIGHT_OF, sourceImg.getId()-1);
	   				rlp.addRule(RelativeLayout.BELOW, sourceImg.getId()-10);
	   				sourceImg.setLayoutParams(rlp);
	   				
	   				
	   				RelativeLayout.LayoutParams rlp1=new RelativeLayout.LayoutParams(animLength,animLength);
	   				rlp1.addRule(RelativeLayout.RIGHT_OF, destinationImg.getId()-1);
	   				rlp1.addRule(RelativeLayout.BELOW, destinationImg.getId()-10);
	   				destinationImg.setLayoutParams(rlp1);
	   				
	   				if(platypusAl.contains(sid)){
	   					platypusAl.remove(platypusAl.indexOf(sid));
						platypusAl.add(did);
					}
					
					if(chameleonAl.contains(sid)){
						chameleonAl.remove(chameleonAl.indexOf(sid));
						chameleonAl.add(did);
					}
					
					
					if(vanAl.contains(sid)){
						vanAl.remove(vanAl.indexOf(sid));
						vanAl.add(did);
					}
						
					// The swap moves the new type down to the filled cell and leaves the old blank
					// value at the top cell, which stays in tempIds.
					String dstr1=matrix[(did/10)-1][(did%10)-1];
					String sstr1=matrix[(sid/10)-1][(sid%10)-1];
					matrix[(did/10)-1][(did%10)-1]=sstr1;
					matrix[(sid/10)-1][(sid%10)-1]=dstr1;
	   				
	   				
					int index=tempIds.indexOf(did);
					tempIds.remove(index);
					if(tempIds.size()>0){
						Collections.sort(tempIds,Collections.reverseOrder());
						dropImages(tempIds,exNo);
					}else{
						// The column has no blanks left, so its task index is cleared.
						delayCalculate.remove(delayCalculate.indexOf(exNo));
					}
					
					// all columns have finished dropping
					if(delayCalculate.size()==0){
						score.setText("SCORE : "+points);
						// Progress is a percentage of the level's unlock score; for example, 150
						// points against 600 gives 25. Integer division truncates, and an unlock
						// score of 0 throws.
						result=(points*100)/pc.unlockScore.get(levelStr);
						pbar.setProgress(result);
						coins=spref.getInt("coins", 0);
						coinTxt.setText(""+coins);
						Handler handler=new Handler();
						handler.postDelayed(new Runnable(){
							public void run(){
								matchingCondition();
							}
						}, 200);
					}
				}

				@Override
				public void onAnimationRepeat(
						Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			sourceImg.startAnimation(anim);
			
		}
		
		
		
	}



    
}
