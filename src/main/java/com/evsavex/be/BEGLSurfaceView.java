/*
 * Translates Android gamepad input into calls to native handlers, which are queued with queueEvent
 * so they run on the GL thread. Key down and up events from gamepad sources are filtered to a
 * fixed set of d-pad and button codes. Hat-axis motion is turned into d-pad key down and up calls,
 * using four direction flags so that each press and release is sent once. Left-stick motion has a
 * dead zone applied and is sent only when it changes. Each call carries a device code from
 * guessDevice.
 */
package com.evsavex.be;

import android.content.Context;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BEGLSurfaceView extends Cocos2dxGLSurfaceView {
    /**
     * Read once per instance; it gates the hat-axis reads (API 12 and up) and the vendor and
     * product id reads (API 19 and up).
     */
    final int ANDROID_API_VERSION = Build.VERSION.SDK_INT;	
	
    public BEGLSurfaceView(Context context) {
        super(context);
    }

	// native functions
	private final void EvsaVexHandleKeyDown(int deviceID, int keyCode) { nativeOnKeyDown(deviceID, keyCode); }
	private final void EvsaVexHandleKeyUp(int deviceID, int keyCode) { nativeOnKeyUp(deviceID, keyCode); }
    private final void EvsaVexHandleMotion(int deviceID, int motionID, float X, float Y) { nativeProcessMotion(deviceID, motionID, X, Y); }	
    /**
     * Implemented in the native library; the private wrappers above ignore the boolean these
     * return.
     */
    private static native boolean nativeOnKeyDown(int deviceID, int keyCode);
    private static native boolean nativeOnKeyUp(int deviceID, int keyCode);
	private static native boolean nativeProcessMotion(int deviceID, int motionID, float X, float Y);


    // Dpad state.   
    private boolean dPAD_LEFT = false;
    /**
     * Together with dPAD_LEFT, these flags record which directions have had a key down sent with
     * no matching key up yet, so processDPadMotion sends each transition only once.
     */
    private boolean dPAD_RIGHT = false;
    private boolean dPAD_UP = false;
    private boolean dPAD_DOWN = false;
    
	// Analog stick previous state
    private float lTS_prevX = 0;
    /**
     * Last stick values sent by processJoystickInput; they start at 0, so a centered stick sends
     * nothing on the first event.
     */
    private float lTS_prevY = 0;
				
    // Dpad hat axes to key down and key up events.
    private void processDPadMotion(MotionEvent event) {
		// Below API 12 the method does nothing, so hat axes produce no d-pad key events there.
		if (ANDROID_API_VERSION >= Build.VERSION_CODES.HONEYCOMB_MR1) { 
	        float leftRightAxis = event.getAxisValue(MotionEvent.AXIS_HAT_X);
	        float upDownAxis = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
	
	    	// left/right
	        if (Float.compare(leftRightAxis, -1.0f) == 0){  
	            // At exactly -1.0, release right if it is held, then press left if it is not held
	            // yet; further events at -1.0 send nothing.
	            if (dPAD_RIGHT) { dPAD_RIGHT = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_RIGHT); }
	            if (!dPAD_LEFT) { dPAD_LEFT = true;  processKeyDown(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_LEFT); }
	        } 
	        else if (Float.compare(leftRightAxis, 1.0f) == 0) {  
	            if (dPAD_LEFT) { dPAD_LEFT = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_LEFT); }
	            if (!dPAD_RIGHT){ dPAD_RIGHT = true; processKeyDown(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_RIGHT); }
	        } 
	        else if (Float.compare(leftRightAxis, 1.0f) < 0) { 
	            // A value strictly between -1 and 1, such as 0 when the hat is let go, releases
	            // whichever of left or right is held; values outside [-1, 1] change nothing.
	            if (Float.compare(leftRightAxis, -1.0f) > 0){  
	                if (dPAD_RIGHT) { dPAD_RIGHT = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_RIGHT); }
	                if (dPAD_LEFT) { dPAD_LEFT = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_LEFT); }
	            } 
	        }
	
	    	// up/down
	        if (Float.compare(upDownAxis, -1.0f) == 0){  
	            if (dPAD_DOWN) { dPAD_DOWN = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_DOWN); }
	            if (!dPAD_UP) { dPAD_UP = true; processKeyDown(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_UP); }
	        } 
	        else if (Float.compare(upDownAxis, 1.0f) == 0) { 
	            if (dPAD_UP) { dPAD_UP = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_UP); }
	            if (!dPAD_DOWN){ dPAD_DOWN = true; processKeyDown(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_DOWN); }
	        }
	        else if (Float.compare(upDownAxis, 1.0f) < 0) {  
	            if (Float.compare(upDownAxis, -1.0f) > 0){  
	                if (dPAD_DOWN) { dPAD_DOWN = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_DOWN); }
	                if (dPAD_UP) { dPAD_UP = false; processKeyUp(guessDevice(event.getDeviceId()), KeyEvent.KEYCODE_DPAD_UP); }
	            } 
	        }
		}
	}
    
    /**
     * Same key set that processKeyDown and processKeyUp accept; used to swallow auto-repeat events
     * for those keys without forwarding them.
     */
    private boolean validKeyCode(int keyCode) {
	    switch(keyCode) {
	        case KeyEvent.KEYCODE_DPAD_UP:
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        case KeyEvent.KEYCODE_BUTTON_C:
	        case KeyEvent.KEYCODE_BUTTON_X:
	        case KeyEvent.KEYCODE_BUTTON_A:
	        case KeyEvent.KEYCODE_BUTTON_B:
	        case KeyEvent.KEYCODE_BUTTON_Y:
	        case KeyEvent.KEYCODE_BUTTON_START:
	        case KeyEvent.KEYCODE_BUTTON_SELECT:
	            
	        case KeyEvent.KEYCODE_BUTTON_L1:
	        case KeyEvent.KEYCODE_BUTTON_R1:
	        case KeyEvent.KEYCODE_BUTTON_L2:
	        case KeyEvent.KEYCODE_BUTTON_R2:
	            return true;
	    }
	    return false;
	 } 
  
    /**
     * Returns the axis value only when its magnitude exceeds the device's flat range, otherwise 0.
     * For example, with flat 0.1 a value of 0.05 gives 0 and -0.3 gives -0.3; a missing motion
     * range also gives 0. A negative historyPos reads the current sample rather than a historical
     * one.
     */
    private static float getCenteredAxis(MotionEvent event, InputDevice device, int axis, int historyPos) {
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        if (range != null) {
            final float flat = range.getFlat();
            final float value = historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);
            if (Math.abs(value) > flat) {
                return value;
            }
        }
        return 0;
    }

    /**
     * Device codes passed as deviceID to the native handlers; guessDevice only ever returns -1 or
     * 4.
     */
    public static final int DEVICE_ID_UNKNOWN = -1;
    public static final int DEVICE_ID_STANDARD = 0;
    public static final int DEVICE_ID_XPERIA = 1;
    public static final int DEVICE_ID_MOGA = 2;
    public static final int DEVICE_ID_GOOGLE = 3;
    public static final int DEVICE_ID_SAMSUNG = 4;
    public static final int DEVICE_ID_MOJO = 5;
    public static final int DEVICE_ID_IOS = 6;
    public static final int DEVICE_ID_GAMESTICK = 7;
    public static final int DEVICE_ID_OUYA = 8;
    public static final int DEVICE_ID_SHIELD = 9;
    public static final int DEVICE_ID_AMAZON_SBOX = 10;
    
     
    /**
     * Looks up the InputDevice by id; a null device or an API level below 19 gives
     * DEVICE_ID_UNKNOWN.
     */
    public int guessDevice(int deviceID) {
		InputDevice inputDevice = InputDevice.getDevice(deviceID);
		
        // vendor and product ids are only available from API 19
        if (inputDevice != null && ANDROID_API_VERSION >= Build.VERSION_CODES.KITKAT) {
			int VendorId = inputDevice.getVendorId();
			int ProductId = inputDevice.getProductId();
				
			// A match on either id alone is enough to return code 4.
			if (VendorId == 0x4E8 || ProductId == 0xA000) {
			  return DEVICE_ID_SAMSUNG;
			}
        }

        return DEVICE_ID_UNKNOWN;
    }
       
    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
       // D-pad sources get hat processing and then still go to super, whose result is returned.
       // Joystick ACTION_MOVE events get both hat and stick processing and are reported as
       // consumed.
       if ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD ) {  
			processDPadMotion(event);
       } else  if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && event.getAction() == MotionEvent.ACTION_MOVE) {
			processDPadMotion(event);
            processJoystickInput(event, -1);
            return true;
        }
		
		
		return super.onGenericMotionEvent(event); // pass the event back to the mother class for processing
    }

    /**
     * Reads only the left stick from the current sample (historyPos -1); historical samples
     * batched in the event are not read.
     */
    private void processJoystickInput(final MotionEvent event, final int historyPos) {
        final InputDevice mInputDevice = event.getDevice();

        // Left thumb stick
        float x = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_X, historyPos);
        float y = getCenteredAxis(event, mInputDevice, MotionEvent.AXIS_Y, historyPos);
        
        
        // Exact float equality is enough here because dead-zoned values collapse to 0, so a
        // resting stick repeatedly yields 0,0 and is sent only once.
        if(lTS_prevX == x && lTS_prevY == y) {
			return; // no change in movement so return to prevent redundant packets
		} else {
			lTS_prevX = x;
			lTS_prevY = y;
		}		
		
		processMotion(guessDevice(event.getDeviceId()), BEGLSurfaceView.MOTION_LEFT_THUMBSTICK, x, y);
    }
	
	/**
	 * Motion ids that processMotion accepts; any other id is rejected.
	 */
	public static final int MOTION_LEFT_THUMBSTICK = 1;
	public static final int MOTION_RIGHT_THUMBSTICK = 2;
	public static final int MOTION_TRIGGERS = 3;

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {        
        // Only gamepad-source events are processed; others leave handled false and fall through to
        // super. A null event is forwarded with DEVICE_ID_UNKNOWN.
        boolean handled = false;
		if (event != null) { 							
        	if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
	            // A first press (repeat count 0) is forwarded; later repeats are consumed when the
	            // key is valid, but not forwarded.
	            if (event.getRepeatCount() == 0) {
	                handled = processKeyDown(guessDevice(event.getDeviceId()), keyCode);
	            } else {
	                // Consume key events caused by the user holding down the key.
	                handled = validKeyCode(keyCode); // consume this event for these keyCodes to prevent sending redundant packets 
	            }
    		}
		}else{
			handled = processKeyDown(DEVICE_ID_UNKNOWN, keyCode);
		}
       
		// Unhandled keys, including unknown codes, go back to the base view's handling.
		if (!handled) {
			return super.onKeyDown(keyCode, event);
		}
        
		return handled;
    }
	
	/**
	 * Mirrors onKeyDown, forwarding releases through processKeyUp.
	 */
	@Override
	public boolean onKeyUp (final int keyCode, final KeyEvent event) { 
        boolean handled = false;
        if (event != null) {
			if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
	            if (event.getRepeatCount() == 0) {
	                handled = processKeyUp(guessDevice(event.getDeviceId()), keyCode); 
	            } else {
	                // Consume key events caused by the user holding down the key.
	                handled = validKeyCode(keyCode); // consume this event for these keyCodes to prevent sending redundant packets 
	            }
        	}
        
		} else {
			handled = processKeyUp(DEVICE_ID_UNKNOWN, keyCode);
		}
        if (!handled) {
            return super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}	
	
    /**
     * For an accepted code, queues the native key-down on the GL thread and returns true. Any
     * other code returns false without queuing, which lets the caller fall back to super. Both
     * case groups only break, so they behave the same.
     */
    public boolean processKeyDown(final int deviceID, final int keyCode) {
		boolean handled = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_BUTTON_C:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_BUTTON_Y:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:                
				break;
				
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_L2: 
			case KeyEvent.KEYCODE_BUTTON_R1:
			case KeyEvent.KEYCODE_BUTTON_R2:		
				break;
								
			default:
				handled = false;
		}
		
		if (handled) {
            // The final parameters are captured by the runnable, so the values sent are the ones
            // passed at the time of the call.
            queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            EvsaVexHandleKeyDown(deviceID, keyCode);
                        }
                    });
                    
		}
		
		return handled;
    }
	
    /**
     * Same accepted set and behavior as processKeyDown, but queues the native key-up instead.
     */
    public boolean processKeyUp(final int deviceID, final int keyCode) {
		boolean handled = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_BUTTON_C:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_BUTTON_Y:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
				break;
				
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_L2:
			case KeyEvent.KEYCODE_BUTTON_R1:
			case KeyEvent.KEYCODE_BUTTON_R2:			
				break;
				
			default:
				handled = false;
		}

		if (handled) {
            queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            EvsaVexHandleKeyUp(deviceID, keyCode);
                        }
                    });
                    
		} 
		
		return handled;
    }
	
	/**
	 * Accepts the three motion ids and queues the native motion call; any other id returns false
	 * without queuing.
	 */
	public boolean processMotion(final int deviceID, final int motionID, final float X, final float Y) {
		boolean handled = true;
		
		switch (motionID) {
			case BEGLSurfaceView.MOTION_LEFT_THUMBSTICK:
			case BEGLSurfaceView.MOTION_RIGHT_THUMBSTICK:
			case BEGLSurfaceView.MOTION_TRIGGERS:	
				break;				
				
			default:
				handled = false;
		}		
		
		if (handled) {
            queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            // Y is negated before it is sent. For example, x=0.5 and y=-0.8 (stick
                            // pushed up on Android) arrive at native code as 0.5 and 0.8.
                            EvsaVexHandleMotion(deviceID, motionID, X, -Y);
                        }
                    });
                    
		} 
		
		return handled;		
	}
}
