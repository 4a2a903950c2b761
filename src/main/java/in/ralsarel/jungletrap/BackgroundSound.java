/*
 * Plays the looping background theme, starting it from the task's background method, and lets
 * callers pause, resume and stop it. pauseMusic saves the position in length, and resumeMusic
 * seeks back to it; both act only while CommonUtility.soundOn is true.
 */
package in.ralsarel.jungletrap;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

public class BackgroundSound extends AsyncTask<Void, Void, Void> {

    
    MediaPlayer player=null;
    int length=0;
    Context context=null;
    public BackgroundSound(Context context) {
    	this.context=context;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
    // Any failure is swallowed and can leave player null; later calls then throw inside their own
    // try blocks and do nothing.
    try{	
        player = MediaPlayer.create(context, R.raw.backgroundtheme);
        player.setLooping(true); // Set looping 
        player.setVolume(100,100); 
        player.start();
    }
    	catch(Exception e){}
        return null;
    } 
    public void pauseMusic(){
    	try{
	    	if (player.isPlaying()&&CommonUtility.soundOn)  
	    	    {  
	    	        player.pause();  
	    	        length=player.getCurrentPosition();  
	    	    } 
    	}
    	catch(Exception e){}
    }
    public void resumeMusic(){
    	
    	try{
	    	if (!player.isPlaying()&&CommonUtility.soundOn)  
	    	    {  
	    	        player.seekTo(length);  
	    	        player.start();
	    	    } 
    	}
    	catch(Exception e){}
    }

    public void stopMusic(){
       
    	try{
        	player.stop();
            player.release();
            // Once player is null, pause and resume calls fail silently in their catch blocks.
            player=null;
    	}
    	catch(Exception e){}
    }
}
