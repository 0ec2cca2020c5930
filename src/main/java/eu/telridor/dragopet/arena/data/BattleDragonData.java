/*
 * Dragon appearance data exchanged in battle as JSON bytes. serializeMessage writes a flat object
 * tagged data_type DRAGON_DATA. parseMessage reads it back, or returns a fixed fallback dragon
 * when the input is not a JSON object or lacks any of the seven keys. The evolve factor is neither
 * written nor read, so a parsed instance has it at 0 until setDragonEvolveFactor is called.
 */
package eu.telridor.dragopet.arena.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.utilities.Colors;

public class BattleDragonData {

	private String dragonName;

	private int dragonStadiumInt;

	/**
	 * Sent and restored alongside dragonStadiumInt; nothing here keeps the two in agreement.
	 */
	private DragonStadium dragonStadium;

	private int dragonSkinId;

	private float dragonScale;

	private float dragonEvolveFactor;

	private int colorBase;

	private int colorParts;

	public static byte[] serializeMessage(BattleDragonData data){

		String json = "";
		JsonObject object = new JsonObject();
		
		object.addProperty("data_type", "DRAGON_DATA");
		object.addProperty("dragon_name", data.getDragonName());
		object.addProperty("dragon_stadium_int", data.getDragonStadiumInt());
		// parseMessage turns this back with valueOf, so the string must be the constant's name.
		object.addProperty("dragon_stadium", data.getDragonStadium().toString());
		object.addProperty("dragon_skin_id", data.getDragonSkinId());
		object.addProperty("dragon_scale", data.getDragonScale());
		object.addProperty("dragon_color_base", data.getColorBase());
		object.addProperty("dragon_color_parts", data.getColorParts());
		
		json = new Gson().toJson(object);
		// getBytes uses the platform default charset, matching new String in parseMessage only
		// when both ends share that default.
		return json.getBytes();
	}

	public static BattleDragonData parseMessage(byte[] message){

		String msg = new String(message);
		JsonElement element = new JsonParser().parse(msg);

		// A JSON array or primitive yields the fallback dragon; text that is not valid JSON makes
		// parse throw instead.
		if (element == null || element.isJsonNull() || !element.isJsonObject()){
			// Fallback: name "random", stage 1 and BABY, skin 1, scale 2.0, and each colour from
			// its own Colors.generateColor() call.
			return new BattleDragonData("random",1,DragonStadium.BABY,1,2.f, Colors.generateColor(),
					Colors.generateColor());
		} else {

			JsonObject object = element.getAsJsonObject();
			
			// All seven keys must be present, or the fallback is returned. A key present with the
			// wrong type makes getAs* throw, and an unknown stage name makes valueOf throw
			// IllegalArgumentException.
			if (object.has("dragon_name")
					
					/** stadium */
					&& object.has("dragon_stadium_int") && object.has("dragon_stadium") 
					/** skin */
					&& object.has("dragon_skin_id")		
					/** scale */
					&& object.has("dragon_scale")
					/** color */ 
					&& object.has("dragon_color_base") && object.has("dragon_color_parts")
					){
				
				return new BattleDragonData(
						object.get("dragon_name").getAsString(),
						/** stadium */
						object.get("dragon_stadium_int").getAsInt(),
						DragonStadium.valueOf(object.get("dragon_stadium").getAsString()),
						/** skin */
						object.get("dragon_skin_id").getAsInt(),
						/** scale */
						object.get("dragon_scale").getAsFloat(),
						/** color */ 
						object.get("dragon_color_base").getAsInt(),
						object.get("dragon_color_parts").getAsInt());

			} else {
				return new BattleDragonData("random",1,DragonStadium.BABY,1,2.f, Colors.generateColor(),
						Colors.generateColor());
			}
		}
	}

	public BattleDragonData(String dragonName, int dragonStadiumInt,
			DragonStadium dragonStadium, int dragonSkinId, float dragonScale,
			int bodyColor, int partsColor) {
		super();
		this.dragonName = dragonName;
		this.dragonStadiumInt = dragonStadiumInt;
		this.dragonStadium = dragonStadium;
		this.dragonSkinId = dragonSkinId;
		this.dragonScale = dragonScale;
		this.colorBase = bodyColor;
		this.colorParts = partsColor;
	}

	public String getDragonName() {
		return dragonName;
	}

	public void setDragonName(String dragonName) {
		this.dragonName = dragonName;
	}

	public int getDragonStadiumInt() {
		return dragonStadiumInt;
	}

	public void setDragonStadiumIn(int dragonStadiumIn) {
		this.dragonStadiumInt = dragonStadiumIn;
	}

	public DragonStadium getDragonStadium() {
		return dragonStadium;
	}

	public void setDragonStadium(DragonStadium dragonStadium) {
		this.dragonStadium = dragonStadium;
	}

	public int getDragonSkinId() {
		return dragonSkinId;
	}

	public void setDragonSkinId(int dragonSkinId) {
		this.dragonSkinId = dragonSkinId;
	}

	public float getDragonScale() {
		return dragonScale;
	}

	public void setDragonScale(float dragonScale) {
		this.dragonScale = dragonScale;
	}

	public float getDragonEvolveFactor() {
		return dragonEvolveFactor;
	}

	public void setDragonEvolveFactor(float dragonEvolveFactor) {
		this.dragonEvolveFactor = dragonEvolveFactor;
	}

	public int getColorBase() {
		return colorBase;
	}

	public void setColorBase(int bodyColor) {
		this.colorBase = bodyColor;
	}

	public int getColorParts() {
		return colorParts;
	}

	public void setColorParts(int partsColor) {
		this.colorParts = partsColor;
	}
}
