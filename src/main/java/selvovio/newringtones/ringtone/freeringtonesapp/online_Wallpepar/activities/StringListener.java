/*
 * Abstract base for Volley string-response listeners; adds nothing to Response.Listener.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import com.android.volley.Response;

public abstract class StringListener implements Response.Listener<String> {
}
