/*
 * Shows one sound button full screen: a tap plays its sound, and a fast horizontal swipe or the
 * back and next buttons move to the neighbouring button. buttonNumber indexes the image and sound
 * arrays in Buttons and is shared by the touch, click and switch methods. onCreate stores the
 * screen size before setupButtons uses it. Every switch, pause or return releases the three
 * players, and each tap makes a fresh one in playSound.
 */
package com.cytaren.bigbuttonsfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class BigButton extends Activity implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    
	    MediaPlayer mp1;
	    MediaPlayer mp2;
	    MediaPlayer mp3;
	    int numberOfButtons = 24;
	    int buttonNumber;
	    /**
	     * Picks which of mp1, mp2 or mp3 playSound recreates and starts; the other two stay
	     * released.
	     */
	    int playerPlaying = 1;
	    RelativeLayout bottomBar;
	    private float volumeLevel=1;
	    /**
	     * True until a swipe switches buttons, so one gesture moves at most one button; ACTION_UP
	     * sets it back.
	     */
	    boolean oneSwipe = true;
	    /**
	     * Set when a swipe switched buttons, so the ACTION_UP that ends the swipe neither plays a
	     * sound nor resets the image.
	     */
	    boolean changingPic = false;
        /**
         * X position of the last ACTION_DOWN, the start point for measuring swipe distance.
         */
        float dx = 0;
        ImageView bigButton;
        /**
         * Holds the outgoing image while it slides off, so the old and new buttons are seen moving
         * at once.
         */
        ImageView dummyButton;
	    Button backButton;
	    Button nextButton;
	    Button returnButton;
	    int screenWidth, screenHeight;
	    SharedPreferences settings;
	    SharedPreferences.Editor editor;
	    
	    private SeekBar bar;
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.bigbutton);
            
            Bundle extras = this.getIntent().getExtras();
            // The extras must carry this index, and it must be valid for the Buttons arrays.
            buttonNumber = extras.getInt(Buttons.BUTTON_NUMBER);
            
            // All three players exist from the start because every switch, pause and return calls
            // release on each of them.
            mp1 = MediaPlayer.create(this, Buttons.soundFiles[buttonNumber]);
            mp2 = MediaPlayer.create(this, Buttons.soundFiles[buttonNumber]);
            mp3 = MediaPlayer.create(this, Buttons.soundFiles[buttonNumber]);
            
            bigButton = (ImageView) findViewById(R.id.BigImage);
            bigButton.setImageResource(Buttons.upButtons[buttonNumber]);
            bigButton.setAdjustViewBounds(true);
            
            
            dummyButton = (ImageView) findViewById(R.id.dummyImage);
            dummyButton.setImageResource(Buttons.upButtons[buttonNumber]);
            dummyButton.setVisibility(View.INVISIBLE);
                    
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slowfade2);
            bigButton.setAnimation(anim);
            
            bigButton.setOnTouchListener(this);
		      
            RelativeLayout bigLayout = (RelativeLayout)findViewById(R.id.BigLayout);
            // The layout listens too, so a swipe that starts beside the image still switches
            // buttons and records dx.
            bigLayout.setOnTouchListener(this);
		      
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            
            // Must follow the screen metrics above, since the padding in setupButtons is computed
            // from them.
            setupButtons();
            
            LayoutInflater LI = LayoutInflater.from(BigButton.this);
            bottomBar = (RelativeLayout) LI.inflate(R.layout.bottombar, null);
            RelativeLayout.LayoutParams botParam = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            addContentView(bottomBar, botParam);
            
            AdManager.setTestDevices( new String[] {                 
                    "emulator",                          // Android emulator
                    "3DA509D2ED6ACEABE7703CF3ECBC7C7F",
            });
            
            AdView ad = (AdView)bottomBar.findViewById(R.id.ad);
            ad.setRequestInterval(20);
            setAds();
	    }	    
	    
	    public void setAds(){
	    	settings = this.getSharedPreferences("bug bupoigtasdfqerqdsaf33sldjflksdfkamm sdhjie", MODE_PRIVATE);
			editor = settings.edit();
			
			// -1 marks a value never saved; the birthday goes to AdManager only when all three
			// parts are present.
			int year = settings.getInt("asdilasjdfklas year", -1);
			int month = settings.getInt("vbirhtdasjklm month", -1);
			int day = settings.getInt("dacdjasksadij day", -1);
			
			if (year != -1 && month != -1 && day != -1) {
				AdManager.setBirthday(year, month, day);
				Log.i("Ads","Birthday set = "+day+" - "+ month + " - "+year );
			}
			
			int gender = settings.getInt("saadjaslkr gender", -1);
			if (gender != -1) {
				// 1 means male; any other saved value except -1 means female.
				if (gender==1){
					AdManager.setGender(AdManager.Gender.MALE);
					Log.i("Ads","Gender set Male");
				}else{
					AdManager.setGender(AdManager.Gender.FEMALE);
					Log.i("Ads", "Gender set Female");
				}
			}

	    }
	    
	    
	    public void setupButtons(){
	    	LayoutInflater LI = LayoutInflater.from(BigButton.this);
            RelativeLayout topBar = (RelativeLayout) LI.inflate(R.layout.backbuttons, null);
            RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            addContentView(topBar, topParam);
            
        	returnButton = (Button)topBar.findViewById(R.id.Button03);
            returnButton.setOnClickListener(this);
            
            
            
            bar = (SeekBar) topBar.findViewById(R.id.SeekBar01);
    	    bar.setOnSeekBarChangeListener(this);
    	    // This fires onProgressChanged, so the starting volume is 100 divided by the bar's
    	    // maximum, which is full volume when the maximum is 100.
    	    bar.setProgress(100);
    	    
    	    LinearLayout topPart = (LinearLayout) topBar.findViewById(R.id.topPart);
    	    // On an 800x480 screen this is (800-480)/4-15 = 65 px of top padding, and the row
    	    // below gets 65+35 = 100 px of bottom padding.
    	    topPart.setPadding(0, (screenHeight - screenWidth)/4 - 15, 0, 0);
            
            LinearLayout buttonRow = (LinearLayout) topBar.findViewById(R.id.LinearLayout01);
            buttonRow.setPadding(0, 0, 0, (screenHeight - screenWidth)/4 - 15 + 35);
    	    
            
    	    // Uses only the starting index, so on the first button the back button gets no
    	    // listener, and on the last button the next button gets none.
    	    if (buttonNumber!=0){
    	    	backButton = (Button)topBar.findViewById(R.id.Button01);
    	        backButton.setOnClickListener(this);
    	    }
    	    if (buttonNumber !=Buttons.numberOfButtons-1){
    	    	nextButton = (Button)topBar.findViewById(R.id.Button02);
    	        nextButton.setOnClickListener(this);
    	    }
	    }
	    
	    @Override
	    public boolean onTouch(View v, MotionEvent e) {
            // Only a press on the image shows the pressed picture; a press on the layout just
            // records dx below.
            if (e.getAction() == MotionEvent.ACTION_DOWN && v.getId()==R.id.BigImage) {

        		bigButton.setImageResource(Buttons.downButtons[buttonNumber]);
	        }if(e.getAction() == MotionEvent.ACTION_DOWN){
	    		dx = e.getX();
	    	}
	    	if(e.getAction() == MotionEvent.ACTION_UP){
	    		oneSwipe = true;
	    		// A plain tap ends here: it restores the raised image and plays the sound, but
	    		// only if no swipe switched buttons during this gesture.
	    		if (!changingPic && v.getId()==R.id.BigImage){
		    		bigButton.setImageResource(Buttons.upButtons[buttonNumber]);
		    		playSound();
	    		}
	    		changingPic = false;
	    	}   
	    	
	    	if (e.getAction() == MotionEvent.ACTION_CANCEL && v.getId()== R.id.BigImage){
	    		bigButton.setImageResource(Buttons.upButtons[buttonNumber]);
	    	}
	    	
	    	if (e.getAction() == MotionEvent.ACTION_MOVE && oneSwipe){
	    		
	    		// horizontal swipe speed decides whether to switch to another button
	    		float mag = e.getX()-dx;
	        	// The divisor is down time minus event time, which is negative during a move. A 60
	        	// px drag right after 100 ms gives 60/-100 = -0.6, which calls previousButton; the
	        	// same drag left gives +0.6 and calls nextButton.
	        	float vel = mag/((float) e.getDownTime() - e.getEventTime());
	        	
	        	if (vel > .2f){
	        		nextButton();
	        		changingPic = true;
	        		oneSwipe = false;
	        	}
	        	if (vel < -.2f){
	        		previousButton();
	        		changingPic = true;
	        		oneSwipe = false;
	        	}
	    	}
	        v.invalidate();
	        // Consuming every event keeps this view getting the MOVE and UP events the swipe and
	        // tap logic needs.
	        return true;
	    }
	    
	    public void playSound(){
	    	
	    	// Each case releases all three players, then recreates, sets the volume on and starts
	    	// only the selected one, so a new tap cuts off the sound still playing.
	    	switch(playerPlaying){
		    	case 1:
		            mp1.release();
		            mp2.release();
		            mp3.release();
		            mp1 = MediaPlayer.create(this, Buttons.soundFiles[buttonNumber]);
		            mp1.setVolume(volumeLevel, volumeLevel);
		            mp1.start();
		            break;
		    	case 2:
		            mp1.release();
		            mp2.release();
		            mp3.release();
		            mp2 = MediaPlayer.create(this, Buttons.soundFiles[buttonNumber]);
		            mp2.setVolume(volumeLevel, volumeLevel);
		            mp2.start();
		            break;
		    	case 3:
		            mp1.release();
		            mp2.release();
		            mp3.release();
		    		mp3 = MediaPlayer.create(this, Buttons.soundFiles[buttonNumber]);
		    		mp3.setVolume(volumeLevel, volumeLevel);
		    		mp3.start();
		    		break;
		    	}
	    }
	    
		@Override
		protected void onPause() {
			super.onPause();
			// The players are released here, and playSound makes a new one on the next tap after
			// resuming.
			mp1.release();
			mp2.release();
			mp3.release();
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.Button01){
				previousButton();
			}else if (v.getId() == R.id.Button02){
				nextButton();
			}else{
				// Any other clicked view, here the return button, leaves the screen.
				returnToButtons();
			}
		}
		
		public void returnToButtons(){
			mp1.release();
			mp2.release();
			mp3.release();
			
			// 99 is the result code handed back to the activity that opened this one.
			setResult(99);
			finish();
		}
		
	    public void previousButton(){
	        mp1.release();
	        mp2.release();
	        mp3.release();
	        
	        // The dummy takes the current image before the index changes, so it shows the old
	        // button sliding off.
	        dummyButton.setImageResource(Buttons.upButtons[buttonNumber]);
	        if (buttonNumber > 0){
	        	buttonNumber--;
	        }else{
	        	// Wraps from the first button to the last one.
	        	buttonNumber = Buttons.numberOfButtons-1;
	        }
            dummyButton.setVisibility(View.VISIBLE);
            
            bigButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slideonright));
            dummyButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slideoffright));
            
		    bigButton.setImageResource(Buttons.upButtons[buttonNumber]);
		    bigButton.invalidate();
	    }
	    
	    public void nextButton(){
	        mp1.release();
	        mp2.release();
	        mp3.release();
	        
	        dummyButton.setImageResource(Buttons.upButtons[buttonNumber]);
	        if (buttonNumber < Buttons.numberOfButtons-1){
	        	buttonNumber++;
	        }else{
	        	// Wraps from the last button back to the first one.
	        	buttonNumber = 0;
	        }
	        dummyButton.setVisibility(View.VISIBLE);
	        bigButton.setImageResource(Buttons.upButtons[buttonNumber]);
            bigButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slideonleft));
            dummyButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slideoffleft));
            
		    bigButton.invalidate();
	    }

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			// Progress 50 of a maximum of 100 gives a volume of 0.5, which takes effect on the
			// next playSound.
			volumeLevel = (float) progress/seekBar.getMax();
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		 
}
