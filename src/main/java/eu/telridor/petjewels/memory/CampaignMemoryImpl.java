/*
 * Stores campaign progress in two private SharedPreferences files: one holds only the
 * unlocked-mission count, the other a score and a rate for each mission. Missions are numbered
 * from zero and count as unlocked while their number is below the stored count, so the default
 * count of 3 unlocks missions 0, 1 and 2. Per-mission reads fall back to zero. restore commits the
 * count first, in its own transaction, and then the listed missions.
 */
package eu.telridor.petjewels.memory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import eu.telridor.petjewels.system.MissionData;

import java.util.ArrayList;

public class CampaignMemoryImpl implements CampaignMemory {
    private static final String CAMPAIGN_MEMORY_PATH = "XXcampXXmemXX01";
    private static final String CAMPAIGN_FAST_PATH = "XXcampXXfastXX01";
    private static final String CAMPAIGN_SCORE_KEY = "XXscoreXX01";
    private static final String CAMPAIGN_RATE_KEY = "XXrateXX01";
    private static final String UNLOCKED_MISSIONS_KEY = "XXunlockedXX01";

    private static final int DEFAULT_VALUE = 0;
    private static final int DEFAULT_UNLOCKED_MISSIONS = 3;

    private final SharedPreferences preferencesSlow;
    private final SharedPreferences preferencesFast;

    public CampaignMemoryImpl(Context context) {
        preferencesSlow = context.getSharedPreferences(CAMPAIGN_MEMORY_PATH, Context.MODE_PRIVATE);
        preferencesFast = context.getSharedPreferences(CAMPAIGN_FAST_PATH, Context.MODE_PRIVATE);
    }

    @Override
    public void unlockMission(int missionNr) {
        if(!isMissionUnlocked(missionNr)) {
            // Raises the count by exactly one whatever missionNr is: with the count at 3,
            // unlockMission(3) and unlockMission(7) both store 4, and mission 7 stays locked.
            int unlockedMissions = getUnlockedMissions() + 1;
            Editor editor = preferencesFast.edit();
            editor.putInt(UNLOCKED_MISSIONS_KEY, unlockedMissions);
            // commit blocks until the write finishes, so the new count is stored when this method
            // returns.
            editor.commit();
        }
    }

    @Override
    public void updateMissionData(int missionNr, MissionData missionData) {
        // Data for a locked mission is dropped without any write.
        if(isMissionUnlocked(missionNr)) {
            // A mission that was never saved loads as zero score and zero rate; MissionData.update
            // decides how the new values combine with the stored ones before the whole record is
            // saved back.
            MissionData oldData = loadMissionData(missionNr, preferencesSlow);
            oldData.update(missionData);
            saveMissionData(missionNr, preferencesSlow, oldData);
        }
    }

    @Override
    public boolean isMissionUnlocked(int missionNr) {
        return missionNr < getUnlockedMissions();
    }

    @Override
    public int getUnlockedMissions() {
        return preferencesFast.getInt(UNLOCKED_MISSIONS_KEY, DEFAULT_UNLOCKED_MISSIONS);
    }

    @Override
    public ArrayList<MissionData> getUnlockedMissionsData() {
        int unlockedMissions = getUnlockedMissions();
        return getUnlockedMissionsData(unlockedMissions);
    }

    @Override
    public ArrayList<MissionData> getUnlockedMissionsData(int missions) {
        ArrayList<MissionData> list = new ArrayList<>();
        // Loads missions 0 to missions-1 without checking whether they are unlocked; a value of
        // zero or less gives an empty list.
        for(int idx=0; idx<missions; idx++) {
            MissionData missionData = loadMissionData(idx, preferencesSlow);
            list.add(missionData);
        }
        return list;
    }

    private MissionData loadMissionData(int missionNr, SharedPreferences preferences) {
        return new MissionData(
                missionNr,
                preferences.getInt(getMissionScoreKey(missionNr), DEFAULT_VALUE),
                preferences.getInt(getMissionRateKey(missionNr), DEFAULT_VALUE));
    }

    private void saveMissionData(int missionNr, SharedPreferences preferences, MissionData missionData) {
        Editor editor = preferences.edit();
        editor.putInt(getMissionScoreKey(missionNr), missionData.getScore());
        editor.putInt(getMissionRateKey(missionNr), missionData.getRate());
        editor.commit();
    }

    /**
     * The key is the mission number followed by a fixed suffix, so mission 12 uses "12" plus the
     * score suffix; the rate key differs only in its suffix.
     */
    private String getMissionScoreKey(int missionNr) {
        return new StringBuilder().append(missionNr).append(CAMPAIGN_SCORE_KEY).toString();
    }

    private String getMissionRateKey(int missionNr) {
        return new StringBuilder().append(missionNr).append(CAMPAIGN_RATE_KEY).toString();
    }

    @Override
    public void restore(ArrayList<MissionData> missionDatas) {
        if(missionDatas == null)
            return;

        // One more mission than the list holds is unlocked: four saved missions give a count of 5,
        // and an empty list gives 1, below the default of 3.
        int unlockedMissions = missionDatas.size() + 1;
        restoreUnlockedMissions(unlockedMissions);

        Editor editor = preferencesSlow.edit();
        for(MissionData mData : missionDatas) {
            // Each entry is stored under its own getNr(), not under its list position; all puts
            // share one editor and land in a single commit.
            restoreMissionData(editor, mData);
        }
        editor.commit();
    }

    private void restoreUnlockedMissions(int i) {
        Editor editor = preferencesFast.edit();
        editor.putInt(UNLOCKED_MISSIONS_KEY, i);
        editor.commit();
    }

    private void restoreMissionData(Editor editor, MissionData mData) {
        editor.putInt(getMissionScoreKey(mData.getNr()), mData.getScore());
        editor.putInt(getMissionRateKey(mData.getNr()), mData.getRate());
    }
}
