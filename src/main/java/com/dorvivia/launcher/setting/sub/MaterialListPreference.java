/*
 * Replaces ListPreference's stock dialog with a MaterialDialog holding a single-choice ListView of
 * the entries, with the current value checked. Tapping a row records a positive result, stores the
 * row in ListPreference's private clicked-index field by reflection and dismisses the dialog, and
 * the dismiss listener then applies the value. mWhich mirrors the last button reported to onClick,
 * so the fallback listener can tell a pick from a cancel.
 */
package com.dorvivia.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.welrovan.atop.launcher.R;

import java.lang.reflect.Field;

public class MaterialListPreference extends ListPreference {
	private Context mContext;
	public MaterialListPreference(Context context) {
		super(context);
		this.mContext = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.mContext = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// The superclass keeps its own clicked-button state privately, so this copy is what the
		// fallback dismiss listener reads.
		this.mWhich = which;
	}
	int mWhich = DialogInterface.BUTTON_NEGATIVE;
	MaterialDialog mDialog;
	@Override
	public void showDialog(Bundle state) {
		if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
		// A new dialog starts with no button clicked, so a later Cancel applies no earlier choice.
		onClick(null, DialogInterface.BUTTON_NEGATIVE);
		mDialog = new MaterialDialog(mContext);
		// findIndexOfValue gives -1 when the current value is not among the entry values, and then
		// no row is checked.
		final int preselect = findIndexOfValue(getValue());
		BaseAdapter adapter = new BaseAdapter() {
			private CharSequence getEntry(int position){
				return getEntries()[position];
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null){
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.md_listitem_singlechoice, parent, false);
				}
				((TextView)convertView.findViewById(R.id.title)).setText(getEntry(position));
				// Rows whose control view is not a CheckedTextView, or that lack one, are shown
				// without a check mark.
				if(convertView.findViewById(R.id.control)instanceof CheckedTextView){
					((CheckedTextView)convertView.findViewById(R.id.control)).setChecked(preselect==position);
				}
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return getEntry(position);
			}
			
			@Override
			public int getCount() {
				return getEntries().length;
			}
		};
		ListView listView = new ListView(getContext());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Marks a positive result before dismissal, since this dialog has no positive
				// button and a row tap stands in for it.
				onClick(null, DialogInterface.BUTTON_POSITIVE);
				if(position >=0 && getEntryValues() != null) {
					try {
						// ListPreference keeps the chosen index in a private field
						Field indexField = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
						indexField.setAccessible(true);
						indexField.set(MaterialListPreference.this, position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mDialog.dismiss();
			}
		});
		// With a preference manager attached, the inherited dismiss handling applies the choice;
		// otherwise the listener below repeats that step itself.
		if(getPreferenceManager()!=null){
			mDialog.setOnDismissListener(this);
		}else{
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(mWhich== DialogInterface.BUTTON_POSITIVE){
						int index = 0;
						try {
							Field indexField = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
							indexField.setAccessible(true);
							index = (int) indexField.get(MaterialListPreference.this);
						} catch (Exception e) {
						}
						// Example: with entries A, B, C, a tap on row 1 leaves index 1, so
						// entryValues[1] is offered to the change listener and saved only if the
						// listener accepts it.
						if(index>=0&&getEntryValues()!=null){
							String value = getEntryValues()[index].toString();
							if(callChangeListener(value)){
								setValue(value);
							}
						}
					}
					
				}
			});
		}
		mDialog.setTitle(getDialogTitle()).setMessage(getDialogMessage())
		.setContentView(listView)
		.setNegativeButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		}).show();
	}
	
}
