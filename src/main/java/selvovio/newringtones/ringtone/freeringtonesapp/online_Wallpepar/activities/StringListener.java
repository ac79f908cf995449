package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import c.b.c.p;

/**
 * Declares no members of its own and is passed as null here.
 */
public class StringListener implements p.b_2<String> {
}
