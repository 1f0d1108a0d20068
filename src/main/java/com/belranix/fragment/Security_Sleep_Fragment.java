/*
 * Builds the zone list of the sleep mode. onCreateView inflates the layout, attaches a new
 * SecuritySleepingAdapter and asks it to load the zones, showing a toast when the load reports
 * code 0. A long press opens showRenameDialog for the pressed zone. It changes the name locally,
 * redraws the list, then sends the zone id, new name and current status through
 * Change_Security_Name_Json. Both callbacks check getActivity() first, so a reply that comes after
 * the fragment is detached shows no toast.
 */
package com.belranix.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belranix.adapter.SecuritySleepingAdapter;
import com.belranix.data.userhouse.data.security.SecuritySettingSleep;
import com.belranix.network.CodeBack;
import com.dalvavio.intercom.R;

/**
 * The zones of the "睡眠" (sleep) mode. A tap on a zone's switch turns it on or off (the adapter
 * does that); a long press renames the zone.
 */
public class Security_Sleep_Fragment extends Fragment {
	private ListView lv_living_message;
	private SecuritySleepingAdapter securitySleepingAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.security_sleep_fragment, container, false);
		lv_living_message = (ListView) view.findViewById(R.id.lv_living_message);
		// A new adapter each time the view is made: get_Cloud_Json appends to the adapter's list.
		securitySleepingAdapter = new SecuritySleepingAdapter(getActivity());
		lv_living_message.setAdapter(securitySleepingAdapter);
		lv_living_message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// showRenameDialog returns at once if getItem gives null.
				showRenameDialog(securitySleepingAdapter.getItem(position));
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
		securitySleepingAdapter.get_Cloud_Json(new CodeBack() {
			@Override
			public void ongetCode(int code) {
				// Only code 0 is treated as a failure; any other code shows nothing.
				if (code == 0 && getActivity() != null) {
					Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

	private void showRenameDialog(final SecuritySettingSleep securitySetting) {
		if (securitySetting == null) {
			return;
		}
		// The field is filled with the current zone name so the user can edit it.
		final EditText et_name = new EditText(getActivity());
		et_name.setText(securitySetting.getSecurityArea());
		new AlertDialog.Builder(getActivity())
				.setTitle("更改防区名字")
				.setView(et_name)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = et_name.getText().toString().trim();
						// A blank or all-space name is ignored: the dialog closes and the zone
						// keeps its old name.
						if (name.equals("")) {
							return;
						}
						// The name changes in the list before the server replies; if the request
						// reports code 0, the list still shows the new name and only a toast says
						// it failed.
						securitySetting.setSecurityArea(name);
						securitySleepingAdapter.notifyDataSetChanged();
						// The zone's current status is sent unchanged together with the new name.
						securitySleepingAdapter.Change_Security_Name_Json(new CodeBack() {
							@Override
							public void ongetCode(int code) {
								if (code == 0 && getActivity() != null) {
									Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
								}
							}
						}, securitySetting.getSecurityAreaId(), name, securitySetting.getSecurityStatus());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
