/*
 * Contract for keeping campaign progress: a count of unlocked missions plus per-mission data, read
 * back in bulk or rewritten from a saved list by restore.
 */
package eu.telridor.petjewels.memory;

import eu.telridor.petjewels.system.MissionData;

import java.util.ArrayList;

public interface CampaignMemory {

    public void unlockMission(int missionNr);
    public void updateMissionData(int missionNr, MissionData missionData);
    public int getUnlockedMissions();
    public boolean isMissionUnlocked(int missionNr);

    public ArrayList<MissionData> getUnlockedMissionsData();
    public ArrayList<MissionData> getUnlockedMissionsData(int missions);

    public void restore(ArrayList<MissionData> missionDatas);
}
