/*
 * DecoratorMem subclass that copies the values in the preferences file named by the inherited path
 * into a flat JSON object of booleans, and writes such an object back into that file.
 */
package eu.telridor.dragopet.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.decorator.DecoratorMem;

import java.util.Map;
import java.util.Set;

/**
 * Exposes the decorator's boolean shared preferences as JSON, so they can be
 * saved and restored with the game state.
 */
public class DecoratorWrapper extends DecoratorMem 
{
	public DecoratorWrapper( Context context, String memoryPath ) {
		super ( context, memoryPath ); 
	}

	public JsonElement getAsJsonElement() {
		JsonObject response = new JsonObject();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				path, Context.MODE_PRIVATE );;
		// Every key is read as a boolean with default false, so the file is expected to hold only
		// boolean values.
		Set<String> objects = sharedPreferences.getAll().keySet();
		for ( String key : objects ) {
			response.addProperty( key, 
					sharedPreferences.getBoolean( key, false ) 
				);
		}
		return response;
	}
	
	public void restoreFromJsonElement( JsonElement jsonObject ) {
		// Null, JSON null or anything but an object is ignored and leaves the preferences
		// untouched.
		if ( jsonObject == null || jsonObject.isJsonNull() || !jsonObject.isJsonObject() ) {
			return;
		}
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				path, Context.MODE_PRIVATE );;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		JsonObject jsonObjectConnections = jsonObject.getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> objects = jsonObjectConnections.entrySet();             
		for (Map.Entry<String, JsonElement> entry : objects) {
        	String key = entry.getKey();
        	JsonElement entryObject = entry.getValue();
        	if ( entryObject == null || entryObject.isJsonNull() || !entryObject.isJsonPrimitive() ) {
            	continue;
            }
        	// Keys absent from the JSON keep their stored values, since nothing is cleared; Gson
        	// reads a non-boolean primitive by parsing its text, so only "true" in any case gives
        	// true.
        	editor.putBoolean( key, entryObject.getAsBoolean() );
		}
		// commit writes all collected entries together and returns only once they are stored.
		editor.commit();
	}
}
