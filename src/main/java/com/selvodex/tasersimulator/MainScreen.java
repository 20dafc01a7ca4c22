/*
 * Inflates main_screen and gives its two buttons click handlers that each start one taser screen
 * with an explicit intent: open_taser opens MainActivity and open_new_taser opens NewTaser.
 * Neither handler calls finish, so this screen stays beneath the taser on the back stack.
 */
package com.selvodex.tasersimulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * The app's home and launcher screen: a button for each taser screen.
 */
public class MainScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);

		Button taser = findViewById(R.id.open_taser);
		Button newTaser = findViewById(R.id.open_new_taser);
		taser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainScreen.this, MainActivity.class));
			}
		});
		newTaser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainScreen.this, NewTaser.class));
			}
		});
	}
}
