/*
 * Lists tutorial topics with icons and opens a screen for the row that is tapped. name and pic are
 * parallel arrays that MyAdapter.getView reads by row position. onItemClick maps the same position
 * to a target: rows 0 to 2 open topic screens, rows 3 to 17 open Lesson with an integer "value"
 * extra, and row 18 opens GiftActivity. Adding or reordering a row means changing both arrays and
 * the switch together.
 */
package com.ralrenix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class Documentation extends AppCompatActivity {
    ImageView back;
    ListView lv;
    /**
     * Nineteen titles, shown exactly as written, including their trailing spaces. Each index must
     * line up with pic and with the case of the same number below.
     */
    String name[] = {"Understanding Piano Keys and Keyboard ", "Octaves and Keyboard ", "Controls and Labels in Piano App ",
            "Lessons 1: Twinkle Twinkle Little Star ", "Lessons 2: Happy birthday to you ", "Lessons 3: Baa Baa Black Sheep ",
            "Lessons 4: I love you ", "Lessons 5: The its-bitsy spider ", "Lessons 6: London bridge is falling down ",
            "Lessons 7: Ma-ry had a lit-tle lamb ", "Lessons 8: Old macdonald had a farm ", "Lessons 9: One love One heart ",
            "Lessons 10: Row, row, row your boat ", "Lessons 11: Jingle Bells", "Lessons 12: You are my sun-shine",
            "Lessons 13: Yankee Doodle went to town", "Lessons 14: Let It Go - Indina Menzel ",
            "Lessons 15: Rockabye baby", "Gift & Offers"};

    /**
     * One drawable per title, also nineteen. getView indexes both arrays with the same position,
     * so pic must be at least as long as name or the extra rows throw
     * ArrayIndexOutOfBoundsException.
     */
    int pic[] = {R.drawable.understanding_key, R.drawable.octaves, R.drawable.controler, R.drawable.lesson, R.drawable.lesson,
            R.drawable.lesson, R.drawable.lesson, R.drawable.lesson, R.drawable.lesson, R.drawable.lesson, R.drawable.lesson,
            R.drawable.lesson, R.drawable.lesson, R.drawable.lesson, R.drawable.lesson, R.drawable.lesson, R.drawable.lesson,
            R.drawable.lesson, R.drawable.off};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documentation);
        lv = findViewById(R.id.ll1);
        back = findViewById(R.id.back);
        // The on-screen back icon goes through onBackPressed, so it behaves like the system back
        // button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // name is the adapter's backing list, so the row count is name.length. getView ignores the
        // adapter's own item and reads the arrays directly.
        MyAdapter adapter = new MyAdapter(Documentation.this, R.layout.imagetxt, name);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row's position, the same index used for name and pic.
                switch(i) {
                    case 0:
                        Intent in=new Intent(Documentation.this,Case1.class);
                        startActivity(in);
                        break;
                    case 1:
                         in=new Intent(Documentation.this,Octaves.class);
                        startActivity(in);
                        break;
                    case 2:
                         in=new Intent(Documentation.this,Case2.class);
                        startActivity(in);
                        break;

                    case 3:
                        // The lesson number sent is the row position minus 2: row 3 sends 1, and
                        // row 17 (case 17 below) sends 15.
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",1);
                        startActivity(in);
                        break;
                    case 4:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",2);
                        startActivity(in);
                        break;
                    case 5:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",3);
                        startActivity(in);
                        break;
                    case 6:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",4);
                        startActivity(in);
                        break;
                    case 7:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",5);
                        startActivity(in);
                        break;
                    case 8:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",6);
                        startActivity(in);
                        break;
                    case 9:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",7);
                        startActivity(in);
                        break;
                    case 10:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",8);
                        startActivity(in);
                        break;
                    case 11:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",9);
                        startActivity(in);
                        break;
                    case 12:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",10);
                        startActivity(in);
                        break;
                    case 13:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",11);
                        startActivity(in);
                        break;
                    case 14:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",12);
                        startActivity(in);
                        break;
                    case 15:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",13);
                        startActivity(in);
                        break;
                    case 16:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",14);
                        startActivity(in);
                        break;
                    case 17:
                        in=new Intent(Documentation.this,Lesson.class);
                        in.putExtra("value",15);
                        startActivity(in);
                        break;

                    case 18:
                        // The last row is the only one after the lessons and sends no extra.
                        in=new Intent(Documentation.this,GiftActivity.class);
                        startActivity(in);
                        break;

                }
            }
        });
    }

    class MyAdapter extends ArrayAdapter<String> {
        public MyAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);

        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {

            View myview = view;

            try {
                // A new row is inflated on every call instead of reusing the passed-in view. With
                // a null parent, the root layout parameters of imagetxt are not applied.
                myview = getLayoutInflater().inflate(R.layout.imagetxt, null);
            } catch (Exception e) {
            }

            ImageView iv = myview.findViewById(R.id.customimg);
            TextView tv = myview.findViewById(R.id.customtext);
            // setBackgroundResource stretches the drawable to the image view's bounds, unlike
            // setImageResource.
            iv.setBackgroundResource(pic[pos]);
            tv.setText(name[pos]);
            return myview;
        }
    }
}
