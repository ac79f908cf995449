package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities;

import java.io.Serializable;

/**
 * The "paging" object of a previews answer; the app reads none of its members.
 */
public class Paging implements Serializable {
}
