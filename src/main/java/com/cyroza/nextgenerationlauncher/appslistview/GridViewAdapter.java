/*
 * Turns a map of section name to app list into rows for an all-apps grid, where each section takes
 * one header row followed by rows of four app cells. getCount computes and caches the row count
 * per section. The position helpers then walk the map's keys against that cache to find a
 * position's section and row, and whether it is a header or a last row. So getCount must run
 * before them, and the key order must stay the same between calls. getView builds a header or row
 * view once per view type and rebinds it on every call; tapping an icon opens the app and a long
 * press shows an app dialog.
 */
package com.cyroza.nextgenerationlauncher.appslistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.customviews.AllAppsHeaderView;
import com.cyroza.nextgenerationlauncher.customviews.IconTwelve;
import com.cyroza.nextgenerationlauncher.dialogs.AppListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GridViewAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	
	/**
	 * Row width in pixels from the caller; it sizes the cells and the label padding.
	 */
	private int listItemRowWidth = -1;
	private int gridItemSize = -1;
	private int numberOfChildrenInRow = -1;

	/**
	 * The iteration order of this HashMap's keys decides the order of sections on screen, and
	 * every position helper below depends on it.
	 */
	private HashMap<String, ArrayList<AppInfo>> sectionCursors = null;
	/**
	 * Rows per section, refilled by each getCount call; the position helpers expect an entry here
	 * for every section key.
	 */
	private LinkedHashMap<String, Integer> sectionRowsCount = new LinkedHashMap<String, Integer>();
	private Context mContext = null;
	
	private int reduceWidth = 0;
	
	private String themeColor;
	
	private OnGridItemClickListener listener = null;
	
	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_ROW = 1; 

	public interface OnGridItemClickListener {
		public void onGridItemClicked(String sectionName, int itemPosition, View clickedView);
	}

	public GridViewAdapter(Context context, HashMap<String, ArrayList<AppInfo>> sectionCursors,
			int width, String theme) {
		this.sectionCursors = sectionCursors;
		this.listItemRowWidth = width;
		numberOfChildrenInRow = 4;
		themeColor=theme;
		mContext = context;
		// Width in pixels taken off the row: 45 units scaled by xdpi/160 in float math, so xdpi
		// 320 gives round(2 × 45) = 90.
		reduceWidth=Math.round(context.getResources().getDisplayMetrics().xdpi / 160 * 45);
		
		// Side of each cell: a quarter of the row minus a quarter of reduceWidth, using integer
		// division; width 1080 and reduceWidth 90 give 270 − 22 = 248.
		gridItemSize = listItemRowWidth / 4 - reduceWidth/4;		
	}
	
	/**
	 * Each section spans its row count plus one header slot, and the last slot of that span is its
	 * last row. With A holding 5 apps (2 rows) and B holding 4 apps (1 row), position 0 is header
	 * A, 1–2 are A's rows, 3 is header B and 4 is B's row, so 2 and 4 return true.
	 */
	private boolean isLastRowInSection(int position) {
		int count = position;
		for(String section : sectionCursors.keySet()) {
			int itemCount = sectionRowsCount.get(section) + 1;
			if(count == itemCount - 1) {
				return true;
			} else {
				count = count - itemCount;
			}
		}
		return false;
	}
	
	/**
	 * True only when the offset lands exactly on a section's first slot; in the example above, 3
	 * reduces to 0 after subtracting A's span of 3.
	 */
	private boolean isSectionHeader(int position) {
		int count = position;
		for(String section : sectionCursors.keySet()) {
			int itemCount = sectionRowsCount.get(section) + 1;
			if(count == 0) {
				return true;
			} else {
				count = count - itemCount;
			}
		}
		return false;
	}
	
	/**
	 * Subtracts the header slot to give the row index inside the section, so a header gives -1,
	 * and so does a position past the end. For position 4, subtracting A's span of 3 leaves 1,
	 * which is under B's span of 2, so the result is row 0.
	 */
	private int positionInSection(int position) {
		int count = position;
		for(String section : sectionCursors.keySet()) {
			int itemCount = sectionRowsCount.get(section) + 1;
			if(count < itemCount) {
				return count - 1;
			} else {
				count = count - itemCount;
			}
		}
		return -1;
	}
	
	/**
	 * Same walk as positionInSection; returns null past the last section.
	 */
	private String whichSection(int position) {
		int count = position;
		for(String section : sectionCursors.keySet()) {
			int itemCount = sectionRowsCount.get(section) + 1;
			if(count < itemCount) {
				return section;
			} else {
				count = count - itemCount;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		// The cache is rebuilt each time the list asks for its count, so changes to the app lists
		// show up after the next count.
		sectionRowsCount.clear();
		// Start with one header row per section.
		int count = sectionCursors.size();
		for (String section : sectionCursors.keySet()) {
			int size = sectionCursors.get(section).size();
			// Ceiling division: 5 apps in rows of 4 give 1 full row plus a partial one, so 2 rows.
			int rows = size / numberOfChildrenInRow;
			if(size % numberOfChildrenInRow != 0) {
				rows++;
			}
			sectionRowsCount.put(section, rows);
			count = count + rows;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Two types, matching getViewTypeCount, so the list hands back a recycled view of the same
		// kind and the casts in getView hold.
		if(isSectionHeader(position)) {
		    return VIEW_TYPE_HEADER;
		}
		return VIEW_TYPE_ROW;
	}
    /**
     * Per-icon tag read by the click handlers; activityPackageKey and appLabel stay null for a
     * cell past the end of its app list.
     */
    public static class ButtonViewHolder {
        int appPosition;
        View cellView;
        String appLabel;
        String sectionTitle;
        String activityPackageKey;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		boolean isSectionHeader = isSectionHeader(position);

		// A new view is built only when nothing is recycled; everything after this block is bound
		// on every call.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			if (isSectionHeader) {
		        TextView headerView=new AllAppsHeaderView(mContext, themeColor);
		        // The header is the screen width less reduceWidth wide and a tenth of the screen
		        // width tall.
		        headerView.setLayoutParams(new AbsListView.LayoutParams(Launcher.screenWidth - reduceWidth, Launcher.screenWidth/10));
		        headerView.setBackgroundColor(Color.TRANSPARENT);
		        
			    view= headerView;
			} else {
				view = vi.inflate(R.layout.list_row, null);
				
				LinearLayout rowItem = view.findViewById(R.id.row_item);
				
				LinearLayout.LayoutParams layoutParams_paddingMarginBottom = new LinearLayout.LayoutParams(Launcher.screenWidth - reduceWidth, LayoutParams.WRAP_CONTENT);
				layoutParams_paddingMarginBottom.setMargins(0, Launcher.borderWidth, 0, Launcher.borderWidth * 2);
				rowItem.setLayoutParams(layoutParams_paddingMarginBottom);
				
				rowItem.setOrientation(LinearLayout.HORIZONTAL);
				rowItem.setGravity(Gravity.CENTER);
				
				// Each cell gets child 0, an icon wrapper whose only child is the ImageView, and
				// child 1, the label; the binding code below reads them by these indices.
				for (int i = 0; i < numberOfChildrenInRow; i++) {

				    // A fifth of the screen width sizes the icon parts: at 1080 px this is 216, so
				    // the icon is 216 − 72 = 144 with 36 px padding and a 14 px downward offset.
				    int cellSize = Launcher.screenWidth / 5;
				    
				    RelativeLayout cellView = new RelativeLayout(mContext);
				    cellView.setLayoutParams(new RelativeLayout.LayoutParams(cellSize, cellSize));
				    cellView.setBackgroundColor(Color.TRANSPARENT);

				    
				    RelativeLayout iconWrapper = new IconTwelve(mContext, themeColor);
				    RelativeLayout.LayoutParams iconWrapperLayoutParameter = new RelativeLayout.LayoutParams(cellSize - cellSize / 3,
				            cellSize - cellSize / 3);
				    iconWrapperLayoutParameter.addRule(RelativeLayout.CENTER_HORIZONTAL);
				    
				    iconWrapper.setLayoutParams(iconWrapperLayoutParameter);
				    iconWrapper.setY(cellSize / 15);				    
				    iconWrapper.setBackgroundColor(Color.TRANSPARENT);
				    cellView.addView(iconWrapper);
				    
				    ImageView icon = new ImageView(mContext);
				    RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(
				            cellSize - cellSize / 3, cellSize - cellSize / 3);
				    iconLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
				    icon.setLayoutParams(iconLayout);
				    
				    icon.setPadding(cellSize / 6 , cellSize / 6 , cellSize / 6 , cellSize / 6);
				    
				    iconWrapper.addView(icon);
				    
				    TextView label = new TextView(mContext);
				    RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(
                    		LayoutParams.MATCH_PARENT,
                    		LayoutParams.WRAP_CONTENT);
                    lpText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    label.setLayoutParams(lpText);
                    label.setTextColor(Color.WHITE);
                    label.setMaxLines(1);
                    label.setEllipsize(TextUtils.TruncateAt.END);
                    label.setGravity(Gravity.CENTER);
                    
                    label.setPadding(listItemRowWidth / 60, 0, listItemRowWidth / 60, 0);                    
                    Util.setFontSize(label, AppConstant.FONT_SIZE25, Launcher.typeface, Typeface.NORMAL);
                    
                    cellView.addView(label);
                    
				    
				    // These LinearLayout parameters replace the ones set on cellView above, so
				    // each cell ends up gridItemSize square.
				    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridItemSize, gridItemSize);
				    rowItem.addView(cellView, layoutParams);

				    // A zero-size spacer sits between cells, so a row has 2 × 4 − 1 = 7 children,
				    // with the cells at even indices.
				    if(i < numberOfChildrenInRow - 1) {
				    	RelativeLayout divLayout = new RelativeLayout(mContext);
					    RelativeLayout.LayoutParams divLayoutParams = new RelativeLayout.LayoutParams(0, 0);
					    rowItem.addView(divLayout, divLayoutParams);
				    }
				}
			}
		}
		String sectionName = whichSection(position);
		if (isSectionHeader) {			
		    TextView headerView = (TextView)view;
		    headerView.setGravity(Gravity.CENTER);
		    headerView.setText(sectionName);
		    headerView.setTextColor(Color.WHITE);
		} 
		else {
			LinearLayout rowItem = view.findViewById(R.id.row_item);
			
			final boolean lastRowInSection = isLastRowInSection(position);
			int rowInSection = positionInSection(position);
			ArrayList<AppInfo> apps = sectionCursors.get(sectionName);

			int currentPosition;			
			
			// Index of this row's first app in its section's list; for example, row 1 starts at 4.
			currentPosition = rowInSection * numberOfChildrenInRow;
		
			// Walks all seven children; the odd-index spacers are only made visible again in case
			// an earlier bind hid them.
			for (int i = 0; i < numberOfChildrenInRow * 2 - 1; i++) {
				
				RelativeLayout cellView = (RelativeLayout)rowItem.getChildAt(i);
				
				cellView.setVisibility(View.VISIBLE);
				
				if(i % 2 == 0) {
					//even index					
					if (apps.size() > currentPosition) {
						// Cells past the end of the list keep whatever label they had before; the
						// last-row step below hides them.
						String label = apps.get(currentPosition).getLabel();
						TextView labelView =(TextView)cellView.getChildAt(1);
						labelView.setText(label);
					}
					
					ImageView img = (ImageView)((RelativeLayout)cellView.getChildAt(0)).getChildAt(0);
					if (apps.size() > currentPosition) {
						Util.setIcon(parent.getContext(), img,
								apps.get(currentPosition).getAppActivityName() + "##" + apps.get(currentPosition).getApplicationPackageName());
					}
					

					
					// A fresh tag on each bind, so a recycled row always reports its current
					// section and position to the click handlers.
					ButtonViewHolder buttonViewHolder = new ButtonViewHolder();
					buttonViewHolder.appPosition = currentPosition;
					buttonViewHolder.sectionTitle = sectionName;
					buttonViewHolder.cellView = cellView;
					if (apps.size() > currentPosition) {
						buttonViewHolder.activityPackageKey = (apps.get(currentPosition).getAppActivityName() + "##" + apps.get(currentPosition).getApplicationPackageName());
						buttonViewHolder.appLabel=apps.get(currentPosition).getLabel();
					}
					img.setTag(buttonViewHolder);					
					
					img.setOnClickListener(this);
					img.setOnLongClickListener(this);
					currentPosition++;
				}						
			}
			
			if(lastRowInSection) {
				// On a partial last row, everything from the spacer after the last filled cell
				// onward is hidden. For example, 6 apps leave 2 in the last row, so children 3 to
				// 6 go invisible and cells 0 and 2 stay. INVISIBLE keeps their space, so the
				// filled cells do not shift.
				int lastRowItemCount = sectionCursors.get(sectionName).size() % numberOfChildrenInRow;
				if(lastRowItemCount > 0) {
					//hide left over
					for(int i =  lastRowItemCount - 1 + lastRowItemCount ; i < rowItem.getChildCount(); i++) {
						RelativeLayout leftOver = (RelativeLayout)rowItem.getChildAt(i);
						leftOver.setVisibility(View.INVISIBLE);
					}
				}
			}						
		}

		return view;
	}
	
	@Override
	public int getViewTypeCount() {
	    return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are never selectable as list items; only the icon listeners set in getView react to
		// touch.
		return false;
	}

	@Override
	public void onClick(View v) {
		
		ButtonViewHolder buttonViewHolder=(ButtonViewHolder)v.getTag();	
		
		// The listener is told first, and then the app named by the key is opened; a cell without
		// an app skips the launch.
		if(listener != null) {
			listener.onGridItemClicked(buttonViewHolder.sectionTitle, buttonViewHolder.appPosition, buttonViewHolder.cellView);
		}
		if(buttonViewHolder.activityPackageKey !=null){
			Util.openApp(mContext, buttonViewHolder.activityPackageKey);
		}
	}
	
	@Override
	public boolean onLongClick(View v) { 
		ButtonViewHolder buttonViewHolder = (ButtonViewHolder)v.getTag();

		if(listener != null) {
			listener.onGridItemClicked(buttonViewHolder.sectionTitle, buttonViewHolder.appPosition, buttonViewHolder.cellView);
		}
		
		// The dialog layout's first child is emptied before the new dialog is added, so it holds
		// one dialog view at a time.
		RelativeLayout launcherActivityDialogContainer = (RelativeLayout)AppConstant.launcherActivityDialogLayout.getChildAt(0);
		launcherActivityDialogContainer.removeAllViews();
		launcherActivityDialogContainer.addView(AppListDialog.getAppListDialogView(Launcher.launcherCtx
				, Launcher.screenWidth, buttonViewHolder.appLabel,buttonViewHolder.activityPackageKey,themeColor,Launcher.sharedPreferences,Launcher.typeface));
		AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);		
		// Returning true consumes the long press, so onClick does not also fire for it.
		return true;
	}	

}
