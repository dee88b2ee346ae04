package com.sybenor.dailyanatomy;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class UserDataBackupAgent extends BackupAgentHelper {

        @Override
        public void onCreate() {
            // Only the preference files named "totalScore" and "runStreak" are backed up; other
            // files such as "questionData" are not included.
            SharedPreferencesBackupHelper localPrefs = new SharedPreferencesBackupHelper(this,
                    "totalScore", "runStreak");
            addHelper("userdata", localPrefs);
        }

}//UserDataBackupAgent
