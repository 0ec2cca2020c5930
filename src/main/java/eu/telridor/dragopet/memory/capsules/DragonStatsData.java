/*
 * Holds a dragon's generation, two colour values, three float stats and an integer available
 * count, and converts them to and from a Gson object. updateStats and updateColors each change one
 * group and leave the other alone. Generation is set only by the full constructor or by
 * restoreFromJsonElement. The JSON keys match the field names, including the spelling strenght,
 * and both directions must keep them identical.
 */
package eu.telridor.dragopet.memory.capsules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DragonStatsData {
    private int generation;
    private int colorBase;
    private int colorParts;
    private float strenght;
    private float dexterity;
    private float intelligence;
    private int available;

    /**
     * Generation and both colours start at -1, while the three stats and available keep Java's
     * default of 0.
     */
    public DragonStatsData() {
        this.generation = -1;
        this.colorBase = -1;
        this.colorParts = -1;
    }

    public DragonStatsData(float strenght, float dexterity, float intelligence, int available,
                           int generation, int colorBase, int colorParts) {
        this.strenght = strenght;
        this.dexterity = dexterity;
        this.intelligence = intelligence;
        this.available = available;
        this.generation = generation;
        this.colorBase = colorBase;
        this.colorParts = colorParts;
    }

    // UPDATE ONLY STATS
    public void updateStats(float strenght, float dexterity, float intelligence, int available) {
        this.strenght = strenght;
        this.dexterity = dexterity;
        this.intelligence = intelligence;
        this.available = available;
    }

    // UPDATE ONLY COLORS
    public void updateColors(int colorBase, int colorParts) {
        this.colorBase = colorBase;
        this.colorParts = colorParts;
    }

    public JsonObject getAsJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("generation", generation);
        json.addProperty("colorBase", colorBase);
        json.addProperty("colorParts", colorParts);
        json.addProperty("strenght", strenght);
        json.addProperty("dexterity", dexterity);
        json.addProperty("intelligence", intelligence);
        json.addProperty("available", available);
        return json;
    }

    /**
     * Null input, JSON null and non-object input are ignored. Otherwise every key must be present
     * with a number. Fields are assigned in the order shown, so a failure part-way leaves the
     * earlier fields already replaced and the later ones at their old values.
     */
    public void restoreFromJsonElement(JsonElement elem) {
        if (elem != null && !elem.isJsonNull() && elem.isJsonObject()) {
            JsonObject json = elem.getAsJsonObject();
            this.generation = json.getAsJsonPrimitive("generation").getAsInt();
            this.colorBase = json.getAsJsonPrimitive("colorBase").getAsInt();
            this.colorParts = json.getAsJsonPrimitive("colorParts").getAsInt();
            this.strenght = json.getAsJsonPrimitive("strenght").getAsFloat();
            this.dexterity = json.getAsJsonPrimitive("dexterity").getAsFloat();
            this.intelligence = json.getAsJsonPrimitive("intelligence").getAsFloat();
            this.available = json.getAsJsonPrimitive("available").getAsInt();
        }
    }

    public int getGeneration() {
        return generation;
    }

    public int getColorBase() {
        return colorBase;
    }

    public int getColorParts() {
        return colorParts;
    }

    public float getStrenght() {
        return strenght;
    }

    public float getDexterity() {
        return dexterity;
    }

    public float getIntelligence() {
        return intelligence;
    }

    public int getAvailable() {
        return available;
    }
}
