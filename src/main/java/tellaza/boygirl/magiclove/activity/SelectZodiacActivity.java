/*
 * Shows twelve zodiac signs in a three-column grid and returns the chosen index. Tapping a cell
 * stores its position and redraws the grid with that cell highlighted. The confirm control returns
 * RESULT_OK with the index in the "position" extra and closes the screen. PhotoZodiacActivity uses
 * that index with its own image array.
 */
package tellaza.boygirl.magiclove.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import tellaza.boygirl.magiclove.R;

import net.selvarel.BaseActivity;
import net.selvarel.ScreenStyle;

public class SelectZodiacActivity extends BaseActivity {

    private ZodiacAdapter adapter;
    private GridView gridView;
    private TextView confirmButton;
    private Toolbar toolbar;
    /**
     * Starts at 0, so confirming without a tap returns the first sign even though no cell is
     * highlighted, because the adapter's selectedIndex starts at -1.
     */
    public int selectedPosition = 0;

    /**
     * Grid images for unselected cells; must stay in the same order as
     * PhotoZodiacActivity.zodiacImageIds.
     */
    Integer[] zodiacImages = {
            R.mipmap.a3,
            R.mipmap.aq,
            R.mipmap.h,
            R.mipmap.ad,
            R.mipmap.an,
            R.mipmap.ai,
            R.mipmap.a5,
            R.mipmap.k,
            R.mipmap.ao,
            R.mipmap.ag,
            R.mipmap.as,
            R.mipmap.ak
    };

    /**
     * Entry i is shown in place of zodiacImages entry i when cell i is selected, so both arrays
     * need the same length and order.
     */
    Integer[] selectedZodiacImages = {
            R.mipmap.a2,
            R.mipmap.ap,
            R.mipmap.g,
            R.mipmap.ac,
            R.mipmap.al,
            R.mipmap.ah,
            R.mipmap.a4,
            R.mipmap.j,
            R.mipmap.am,
            R.mipmap.af,
            R.mipmap.ar,
            R.mipmap.aj
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        ScreenStyle.setImmersive(this, true);
        ScreenStyle.apply(this);
        setShowBack(false);
        gridView = findViewById(R.id.en);
        confirmButton = findViewById(R.id.em);
        toolbar = findViewById(R.id.el);
        setupToolbar(this, toolbar);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(40);
        adapter = new ZodiacAdapter(this);
        gridView.setAdapter(adapter);
        // notifyDataSetChanged redraws the visible cells so the previous highlight is cleared.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("position", selectedPosition);
                SelectZodiacActivity.this.setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    /**
     * Caches a cell's two stacked image views so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView normalView;
        ImageView selectedView;
    }

    /**
     * Backed by zodiacImages; getView builds its own cells instead of the ArrayAdapter default, so
     * only the count and index order of the array matter.
     */
    class ZodiacAdapter extends ArrayAdapter {
        Context context;
        /**
         * -1 means no cell is highlighted, since positions start at 0.
         */
        private int selectedIndex = -1;

        public ZodiacAdapter(Context context) {
            super(context, R.layout.av, zodiacImages);
            this.context = context;
        }

        @Override
        public int getCount() {
            return SelectZodiacActivity.this.zodiacImages.length;
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reset both visibilities and both images below, so nothing carries
            // over from a cell's earlier position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.av, null);
                holder = new ViewHolder();
                holder.normalView = convertView.findViewById(R.id.fu);
                holder.selectedView = convertView.findViewById(R.id.ft);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Exactly one of the two images is visible. INVISIBLE keeps the hidden one's space, so
            // the cell does not change size.
            if (selectedIndex == position) {
                holder.selectedView.setVisibility(View.VISIBLE);
                holder.normalView.setVisibility(View.INVISIBLE);
            } else {
                holder.normalView.setVisibility(View.VISIBLE);
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
            holder.selectedView.setImageResource(selectedZodiacImages[position]);
            holder.normalView.setImageResource(zodiacImages[position]);
            return convertView;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }
    }
}
