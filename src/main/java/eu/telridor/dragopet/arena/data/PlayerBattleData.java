/*
 * Battle stats of a player (life, defence and attack), sent as JSON bytes tagged data_type
 * BATTLE_DATA. parseMessage reads the three keys back, or returns 10/10/10 defaults when the input
 * is not a JSON object or a key is missing. updateStats copies only life from a BattleDragon;
 * defence and attack keep their constructed values.
 */
package eu.telridor.dragopet.arena.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.telridor.dragopet.arena.dragons.BattleDragon;

public class PlayerBattleData {

	private int life;
	private int def;
	private int atk;

	public PlayerBattleData(int life, int defense, int atack) {
		super();
		this.life = life;
		this.def = defense;
		this.atk = atack;
	}

	public void updateStats(BattleDragon dragon){
		this.life = dragon.getLife();
	}

	public static byte[] serializeMessage(PlayerBattleData data){

		String json = "";
		JsonObject object = new JsonObject();

		object.addProperty("data_type", "BATTLE_DATA");
		object.addProperty("player_life", data.getLife());
		// parseMessage reads the same "player_deffence" spelling, so both places must change
		// together.
		object.addProperty("player_deffence", data.getDef());
		object.addProperty("player_attack", data.getAtk());

		json = new Gson().toJson(object);

		return json.getBytes();

	}

	public static PlayerBattleData parseMessage(byte[] message){

		String msg = new String(message);
		JsonElement element = new JsonParser().parse(msg);

		if (element == null || element.isJsonNull() || !element.isJsonObject()){

			return new PlayerBattleData(10,10,10);

		} else {

			JsonObject object = element.getAsJsonObject();

			// A key that is present but holds a non-numeric value makes getAsInt throw rather than
			// fall back.
			if (object.has("player_life")
					&& object.has("player_deffence")		
					&& object.has("player_attack")
					){

				return new PlayerBattleData(
						object.get("player_life").getAsInt(),
						object.get("player_deffence").getAsInt(),
						object.get("player_attack").getAsInt());

			} else {
				return new PlayerBattleData(10,10,10);
			}
		}
	}

	public void setAtk(int atk) {
		this.atk = atk;
	}

	public void setDef(int def) {
		this.def = def;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public int getAtk() {
		return atk;
	}

	public int getDef() {
		return def;
	}

	public int getLife() {
		return life;
	}
}
