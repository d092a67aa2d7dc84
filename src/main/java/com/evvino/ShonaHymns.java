/*
 * Builds a bare ListView over R.array.hymns in code and titles it with the strHtml extra it was
 * started with. A tapped title passes on unchanged as ShowHtml's strHtml extra, which ShowHtml
 * also uses as the asset file name.
 */
package com.evvino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the hymn titles. A tap opens that hymn in ShowHtml. Back leads home.
 */
public class ShonaHymns extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("strHtml"));
        // Final so the click listener can read it; the adapter shows this same array, so row
        // position i always maps to hymns[i].
        final String[] hymns = getResources().getStringArray(R.array.hymns);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hymns));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShonaHymns.this, ShowHtml.class);
                intent.putExtra("strHtml", hymns[position]);
                startActivity(intent);
                finish();
            }
        });
        setContentView(listView);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
