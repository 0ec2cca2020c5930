/*
 * Reads the data_type field of a received JSON message so the caller knows which parser fits; a
 * missing or unrecognised value yields NONE.
 */
package eu.telridor.dragopet.arena.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BattleDataController {

	public static BattleDataType verifyMessage(byte[] message){
		String msg = new String(message);
		JsonElement element = new JsonParser().parse(msg);
		JsonObject object = element.getAsJsonObject();

		if (object.has("data_type")){
			// These names match the tags the two serializeMessage methods write.
			if (BattleDataType.DRAGON_DATA.toString().equals(object.get("data_type").getAsString())){
				return BattleDataType.DRAGON_DATA;
			} else if (BattleDataType.BATTLE_DATA.toString().equals(object.get("data_type").getAsString())){
				return BattleDataType.BATTLE_DATA;
			}
		}
		return BattleDataType.NONE;
	}
}
