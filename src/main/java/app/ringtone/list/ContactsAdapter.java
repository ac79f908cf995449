/*
 * Lists contacts by name with their first letter, and on a tap sets the picked ringtone as that
 * contact's custom ringtone. The holder's click reads the hosting activity's contact list and file
 * URI, writes the contact row through the content resolver, shows a confirmation toast and closes
 * the activity.
 */
package app.ringtone.list;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.NativeAdHelper;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class ContactsAdapter extends RecyclerView.Adapter {
    public ChooseContactActivity activity;
    public ArrayList<ContactItem> contacts;

    public ContactsAdapter(ChooseContactActivity activity, ArrayList<ContactItem> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        ArrayList<ContactItem> arrayList = contacts;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactHolder contactHolder = (ContactHolder) viewHolder;
        contactHolder.nameView.setText(contacts.get(position).name);
        try {
            // An empty name makes charAt(0) throw; the exception is caught and printed, so the
            // name still shows and only the letter view is left as it was.
            contactHolder.letterView.setText(String.valueOf(contacts.get(position).name.charAt(0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(NativeAdHelper.inflate(parent, R.layout.item_contacts, parent, false));
    }

    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView letterView;

        public ContactHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_view_name);
            letterView = itemView.findViewById(R.id.one_letter);
            itemView.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            ChooseContactActivity activity2 = activity;
            // The position indexes the activity's contacts list, not this adapter's field, so the
            // two must hold the same entries in the same order.
            int position = getAdapterPosition();
            ContactItem contact = activity2.contacts.get(position);
            // For contact id 42 this gives the contacts content URI with /42 appended, which is
            // the row the update writes to.
            Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.id);
            ContentValues values = new ContentValues();
            values.put("custom_ringtone", activity2.fileUri.toString());
            // No selection is passed, so the update touches only the single row named by the URI.
            activity2.getContentResolver().update(contactUri, values, null, null);
            Toast.makeText(activity2, activity2.getResources().getText(R.string.success_contact_ringtone) + " " + contact.name, Toast.LENGTH_SHORT).show();
            activity2.finish();
        }
    }
}
