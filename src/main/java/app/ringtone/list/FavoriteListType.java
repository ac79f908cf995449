package app.ringtone.list;

import java.util.List;

public class FavoriteListType extends c.g.d.d0.a_2<List<FavoriteRingtone>> {
}
