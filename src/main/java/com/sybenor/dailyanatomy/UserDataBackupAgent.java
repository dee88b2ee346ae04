package com.sybenor.dailyanatomy;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class UserDataBackupAgent extends BackupAgentHelper {

        @Override
        public void onCreate() {
            // Backs up the "questionData" preference file, which holds the score, streak and
            // counters.
            SharedPreferencesBackupHelper localPrefs = new SharedPreferencesBackupHelper(this,
                    "questionData");
            addHelper("userdata", localPrefs);
        }

}//UserDataBackupAgent
