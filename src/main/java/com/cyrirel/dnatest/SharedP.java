/*
 * Reads and writes the saved mood and position in the private "MyPrefs" preferences file. The save
 * methods store a string under the key held in constants and commit synchronously. The get methods
 * return nothing; they put the stored value, or a default, into constants' static fields.
 */
package com.cyrirel.dnatest;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedP {

	public Context context;
	public constants constant;
	public static final String MyPREFERENCES = "MyPrefs" ;
	public SharedPreferences sharedpreferences;
	public SharedP(Context c){
		
		this.context=c;
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	}
	
public void save_current_mood(String status){

		
	SharedPreferences.Editor editor = sharedpreferences.edit();
	editor.putString(constant.mood, status);	
	editor.commit();
	
	}

public void save_current_position(String status){

	
	SharedPreferences.Editor editor = sharedpreferences.edit();
	editor.putString(constant.position, status);	
	editor.commit();
	
	}

public void get_current_postion(){

	// Falls back to "1" when nothing has been saved, so after this call current_position is never
	// null.
	constant.current_position=sharedpreferences.getString(constant.position, null);
	if(constant.current_position==null){
		constant.current_position="1";
	}
	
}

public void get_current_mood(){

	// Falls back to "random" when no mood has been saved.
	constant.current_mood=sharedpreferences.getString(constant.mood, null);
	if(constant.current_mood==null){
		constant.current_mood="random";
	}
	
}

}
