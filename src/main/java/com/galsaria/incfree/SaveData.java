/*
 * Holds the player's settings, per-stage flags, on-screen stick positions and avatar progress, and
 * moves them to and from a SharedPreferences file named by the caller. load reads each key with a
 * default and then calls updateAvatarLevel, so credzToNextLevel and unlockedTier are derived, not
 * stored. save clears the file and writes every key back. addCredz advances avatarLevel, which is
 * capped at 3 there and on load.
 */
package com.galsaria.incfree;

import android.content.Context;
import android.content.SharedPreferences;

public final class SaveData {
	
	boolean musicEnabled;
	boolean sfxEnabled;
	boolean lowDetail;

	int showHints;
	int whatsNew;
	int personalBest;
	int playTime;
	int controlScheme;
	
	boolean useRightHanded;
	int maxWorldUnlocked;
	
	int controlSize;
	
	boolean haveShownController;
	
	boolean crossHasTapped = false;
	int crossPromptSessions = 3;
	
	// individual stage data
	boolean [] boosters = new boolean[100];
	boolean [] wipeouts = new boolean[100];
	boolean [] hardAss = new boolean[100];
	boolean [] rageMode = new boolean[100];
	
	// currently active stick point
	int [] stickX = new int [6];
	int [] stickY = new int [6];
	
	
	boolean legacyFlag = false; 

	// unlockable options
	int avatarLevel = 1;
	int avatarCredz = 0;
	int credzToNextLevel = 128;
	int avatarKills = 0;
	int avatarCredzTotal = 0;
	int unlockedTier; // 1 = base, 2 = world 1 complete, 3 = world 2 complete
	
	
	// general options
	boolean introShown = false;
	
	
	public SaveData() {
		
	}
	
	/**
	 * A world counts as complete only when the booster flags for all ten of its stages are set.
	 * World w covers indices (w-1)*10+1 through w*10; for example, world 2 uses 11 to 20, so index
	 * 0 is never checked.
	 */
	private boolean isWorldComplete(int worldID) {
		boolean res=true;
		
		for (int i=0; i<10; i++ ) {
			if (boosters[1+i+(worldID-1)*10] == false) {
				res=false;
			}
		}
		
		return res;
	}
	
	public final void updateAvatarLevel() {
		// The cost grows by 96 per level: level 1 needs 256, level 2 needs 352 and level 3 needs
		// 448. Completing world 2 gives tier 3 even if world 1 is incomplete.
		credzToNextLevel = 256 + ( (avatarLevel - 1) * 96 );
		
		unlockedTier = 1;
		if (isWorldComplete(2) == true) {
			unlockedTier=3;
		} else {
			if (isWorldComplete(1) == true) {
				unlockedTier=2;
			}
		}
		
	}
	
	public final void addCredz(int howMuch) {
		avatarCredz += howMuch;
		// Crossing the threshold resets avatarCredz to 0 and does not carry over the excess; for
		// example, 250 plus 10 against a threshold of 256 leaves 0. At level 3 each further
		// crossing still resets the credz.
		if (avatarCredz >=  credzToNextLevel) {
			avatarCredz = 0;
			avatarLevel += 1;
			if (avatarLevel > 3) {
				avatarLevel = 3;
			}
			
			updateAvatarLevel();
		}
	}
	
	/**
	 * Fills only the first four of the six stick slots, with two on the left and two measured from
	 * the right edge. Widths above 800 use larger offsets, and slots 4 and 5 are left as they
	 * were.
	 */
	public final void setStickPositions(int xres, int yres) {
		if (xres > 800) {
			// VERY large resolution.
			stickX[0] = 4;
			stickY[0] = yres - 128;
			
			stickX[1] = 152;
			stickY[1] = yres - 128;
			
			stickX[2] = xres - 120;
			stickY[2] = yres - 128;
			
			stickX[3] = xres - 248;
			stickY[3] = yres - 128;
		} else {
			stickX[0] = 4;
			stickY[0] = yres - 64;
			
			stickX[1] = 80;
			stickY[1] = yres - 64;
			
			stickX[2] = xres - 64;
			stickY[2] = yres - 128;
			
			stickX[3] = xres - 64;
			stickY[3] = yres - 64;
		
		}
	}
	
	public final void load(Context con, String gamename) {
		SharedPreferences settings = con.getSharedPreferences(gamename, 0); 
		
		// always sets default values here
		musicEnabled = settings.getBoolean("usemusic", true);
		sfxEnabled = settings.getBoolean("usesfx", true);
		lowDetail = settings.getBoolean("lowdetail", false);
		showHints = settings.getInt("showHints", 1);
		whatsNew = settings.getInt("whatsnew", 0);
		personalBest = settings.getInt("personalBest", 0);
		playTime = settings.getInt("playTime", 0);
		controlScheme = settings.getInt("controlScheme", 0);
		useRightHanded = settings.getBoolean("useRightHanded", false);
		controlSize = settings.getInt("controlSize", 0);
		
		// The default is the field's current value, so a missing key leaves the field unchanged.
		haveShownController = settings.getBoolean("haveShownController", haveShownController);
		
		// individual stage data.
		for (int i=100; --i>=0; ) {
			// Keys are the prefix followed by the stage index, such as "boosters12", for indices
			// 99 down to 0.
			boosters[i] = settings.getBoolean("boosters"+(i), false);
			wipeouts[i] = settings.getBoolean("wipeout"+(i), false);
			hardAss[i] = settings.getBoolean("hardass"+(i), false);
			rageMode[i] = settings.getBoolean("ragemode"+(i), false);
		}
		
		maxWorldUnlocked = settings.getInt("maxworldunlocked", 0);
		avatarLevel = settings.getInt("avatarlevel", 1);
		avatarCredz = settings.getInt("avatarcredz", 0);
		avatarKills = settings.getInt("avatarkills", 0);
		avatarCredzTotal = settings.getInt("avatarcredztotal", 0);
		
		introShown = settings.getBoolean("showedintro",  false);
		
		
		// check for >3
		if (avatarLevel > 3) {
			avatarLevel = 3;
		}
		
		
		for (int i=6; --i>=0; ) {
			// A missing stick key loads as -1.
			stickX[i] = settings.getInt("stickx"+i, -1);
			stickY[i] = settings.getInt("sticky"+i, -1);
		}
		
		
		crossHasTapped = settings.getBoolean("crossHasTapped", false);
		// A missing key loads as 0, although a new object starts this field at 3.
		crossPromptSessions = settings.getInt("crossShowAfterGameSessions", 0);
		
		
		// Neither credzToNextLevel nor unlockedTier is saved, so both are rebuilt here from the
		// loaded level and booster flags.
		updateAvatarLevel();
	}
	
	
	public final void save(Context con, String gamename) {
		SharedPreferences settings = con.getSharedPreferences(gamename, 0); 
		SharedPreferences.Editor editor = settings.edit();
		
		// The file is cleared first, so any key not written below is lost when the edit is
		// committed.
		editor.clear();
		
		editor.putBoolean("usemusic", musicEnabled);
		editor.putBoolean("usesfx", sfxEnabled);
		editor.putBoolean("lowdetail", lowDetail);
		editor.putInt("showHints", showHints);
		editor.putInt("whatsnew", whatsNew);
		editor.putInt("personalBest", personalBest);
		editor.putInt("playTime", playTime);
		editor.putInt("controlScheme", controlScheme);
		editor.putBoolean("useRightHanded", useRightHanded);
		editor.putInt("controlSize", controlSize);

		editor.putBoolean("haveShownController", haveShownController);

		// individual stage data.
		for (int i=100; --i>=0; ) {
			editor.putBoolean("boosters"+(i), boosters[i]);
			editor.putBoolean("wipeout"+(i), wipeouts[i]);
			editor.putBoolean("hardass"+(i), hardAss[i]);
			editor.putBoolean("ragemode"+(i), rageMode[i]);
		}
		
		editor.putInt("maxworldunlocked", maxWorldUnlocked);
		editor.putInt("avatarlevel", avatarLevel);
		editor.putInt("avatarcredz", avatarCredz);
		editor.putInt("avatarkills", avatarKills);
		editor.putInt("avatarcredztotal", avatarCredzTotal);
		
		editor.putBoolean("showedintro",  introShown);
		
		
		for (int i=6; --i>=0; ) {
			editor.putInt("stickx"+i, stickX[i]);
			editor.putInt("sticky"+i, stickY[i]);
		}
		
		
		editor.putBoolean("crossHasTapped", crossHasTapped);
		editor.putInt("crossShowAfterGameSessions",  crossPromptSessions);
		
		// wait for write to disk to finish
		editor.commit();
		
	}
	
	

}
