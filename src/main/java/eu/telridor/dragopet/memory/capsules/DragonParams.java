/*
 * Carries four integer care values of the dragon and converts them to and from a Gson object keyed
 * by the field names. getAsJsonObject and restoreFromJsonElement use the same four keys, so
 * whatever one writes the other can read back.
 */
package eu.telridor.dragopet.memory.capsules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DragonParams {
    public int hunger;
    public int discipline;
    public int happiness;
    public int hygiene;

    public DragonParams() {
    }

    public DragonParams(int hunger, int discipline, int happiness, int hygiene) {
        this.hunger = hunger;
        this.discipline = discipline;
        this.happiness = happiness;
        this.hygiene = hygiene;
    }

    public JsonObject getAsJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("hunger", hunger);
        json.addProperty("happiness", happiness);
        json.addProperty("hygiene", hygiene);
        json.addProperty("discipline", discipline);
        return json;
    }

    /**
     * Null input, JSON null and non-object input are ignored and leave the fields unchanged.
     * Otherwise all four keys must hold numbers; fields are replaced one at a time, so an
     * exception part-way leaves the earlier ones already overwritten.
     */
    public void restoreFromJsonElement(JsonElement elem) {
        if (elem != null && !elem.isJsonNull() && elem.isJsonObject()) {
            JsonObject json = elem.getAsJsonObject();
            this.hunger = json.getAsJsonPrimitive("hunger").getAsInt();
            this.happiness = json.getAsJsonPrimitive("happiness").getAsInt();
            this.hygiene = json.getAsJsonPrimitive("hygiene").getAsInt();
            this.discipline = json.getAsJsonPrimitive("discipline").getAsInt();
        }
    }

    public int getHunger() {
        return hunger;
    }

    public int getHappiness() {
        return happiness;
    }

    public int getHygiene() {
        return hygiene;
    }

    public int getDiscipline() {
        return discipline;
    }
}
