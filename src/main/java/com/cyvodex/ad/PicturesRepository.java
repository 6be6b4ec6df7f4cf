/*
 * Keeps a list of StoredPicture records in PicturePreferences and makes sure every configured
 * picture name is stored. Construction first moves old-format records over with restorePictures.
 * syncNames then appends any names not yet stored through updatePictureOrder, which gives them new
 * ids and shuffled positions. The other methods read the list, sort it by id, look up or replace
 * an entry by position, or delete by id, each writing the whole list back through savePictures.
 * One shared instance comes from Companion.getOrCreate.
 */
package com.cyvodex.ad;

import android.content.Context;

import com.cyvodex.baitadslibrary.data.PicturePreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PicturesRepository {
    /**
     * Shared instance set by getOrCreate; it stays null until that method is first called.
     */
    @NullableKt
    public static PicturesRepository instance;
    @NotNullKt
    public final List<String> names;
    @NotNullKt
    public final PicturePreferences preferences;
    @NotNullKt
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        @NotNullKt
        public final PicturesRepository getOrCreate(@NotNullKt Context context, @NotNullKt List<String> picturesNames) {
            NullChecks.checkParameterNotNull(context, "context");
            NullChecks.checkParameterNotNull(picturesNames, "picturesNames");
            if (PicturesRepository.getInstance() == null) {
                PicturesRepository.setInstance(new PicturesRepository(context, picturesNames, null));
            }
            PicturesRepository instance = PicturesRepository.getInstance();
            NullChecks.checkNotNull(instance);
            return instance;
        }
    }

    public PicturesRepository(Context context, List list, ConstructorMarker marker) {
        this(context, list);
    }

    public static final PicturesRepository getInstance() {
        return instance;
    }

    public static final void setInstance(PicturesRepository picturesRepository) {
        instance = picturesRepository;
    }

    // Adds the given names after the stored pictures, numbering them after the highest stored id.
    public final void updatePictureOrder(List<String> list) {
        List<StoredPicture> storedPictures = readStoredPictures();
        Iterable<StoredPicture> iterable = storedPictures;
        Collection arrayList = new ArrayList(IterableSizes.collectionSizeOrDefault(iterable, 10));
        for (StoredPicture picture : iterable) {
            arrayList.add(Integer.valueOf(picture.getId()));
        }
        Integer maxId = (Integer) IterableExtensions.maxOrNull(arrayList);
        // The offset is one past the highest stored id, or 0 when nothing is stored. For example
        // stored ids 0, 3 and 4 give 5, so three new names get ids 5, 6 and 7 in list order.
        int offset = maxId != null ? maxId.intValue() + 1 : 0;
        Iterable<String> iterable2 = list;
        Collection arrayList2 = new ArrayList(IterableSizes.collectionSizeOrDefault(iterable2, 10));
        int i = 0;
        for (Object obj : iterable2) {
            int i2 = i + 1;
            // Throws if the index wraps negative past Integer.MAX_VALUE.
            if (i < 0) {
                ListIndexes.throwIndexOverflow();
            }
            arrayList2.add(new StoredPicture(i + offset, 0, (String) obj, false, 10, null));
            i = i2;
        }
        // After shuffling, each copy takes its shuffled index plus the offset as the second value.
        // Ids 5, 6 and 7 shuffled to 7, 5, 6 therefore get 5, 6 and 7 in that order, so ids follow
        // list order while that value does not.
        Iterable shuffled = ListShuffling.shuffled(arrayList2);
        Collection arrayList3 = new ArrayList(IterableSizes.collectionSizeOrDefault(shuffled, 10));
        int i3 = 0;
        for (Object obj2 : shuffled) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                ListIndexes.throwIndexOverflow();
            }
            arrayList3.add(StoredPicture.copyWithDefaults((StoredPicture) obj2, 0, i3 + offset, null, false, 13, null));
            i3 = i4;
        }
        // New pictures go after the existing ones; an empty list writes the stored list back
        // unchanged.
        savePictures(IterableExtensions.plus(storedPictures, arrayList3));
    }

    public final List<StoredPicture> readStoredPictures() {
        return this.preferences.getPictures();
    }

    @NullableKt
    public final StoredPicture findPicture(int position) {
        StoredPicture found;
        Iterator<StoredPicture> it = getSortedPictures().iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            if (found.getPosition() == position) {
                break;
            }
        }
        return found;
    }

    @NotNullKt
    public final List<StoredPicture> getSortedPictures() {
        return IterableExtensions.sortedWith(readStoredPictures(), new PictureIdComparator<>());
    }

    public PicturesRepository(Context context, List<String> list) {
        this.names = list;
        this.preferences = new PicturePreferences(context);
        // Migration runs before syncing, so names already carried over from the old format are not
        // added a second time.
        restorePictures();
        syncNames();
    }

    // Moves pictures saved in the old format over to the current one.
    public final void restorePictures() {
        ArrayList<LegacyPicture> oldPictures = this.preferences.getOldPictures();
        this.preferences.saveDefaultPictures();
        if (!oldPictures.isEmpty()) {
            ArrayList<StoredPicture> arrayList = new ArrayList<>(IterableSizes.collectionSizeOrDefault(oldPictures, 10));
            for (LegacyPicture legacyPicture : oldPictures) {
                // The old id fills both the first and second constructor values; the name and
                // active flag are kept.
                arrayList.add(new StoredPicture(legacyPicture.getId(), legacyPicture.getId(), legacyPicture.getName(), legacyPicture.isActive()));
            }
            savePictures(arrayList);
        }
    }

    public final void savePictures(List<StoredPicture> list) {
        this.preferences.savePictures(list);
    }

    /**
     * A stored picture with the same position must exist; with none, the index stays -1 and remove
     * throws IndexOutOfBoundsException. The list is saved in id order, with the new picture moved
     * to the end.
     */
    public final void replacePicture(@NotNullKt StoredPicture picture) {
        NullChecks.checkParameterNotNull(picture, "picture");
        List pictures = IterableExtensions.toMutableList(getSortedPictures());
        Iterator it = pictures.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((StoredPicture) it.next()).getPosition() == picture.getPosition()) {
                break;
            } else {
                i++;
            }
        }
        pictures.remove(i);
        pictures.add(picture);
        savePictures(pictures);
    }

    // Removes the stored picture with the given id; the others keep their order.
    public final void deletePicture(int id) {
        // Every record with this id is removed, duplicates included; an unknown id writes the list
        // back unchanged.
        List pictures = IterableExtensions.toMutableList(readStoredPictures());
        Iterator it = pictures.iterator();
        while (it.hasNext()) {
            if (((StoredPicture) it.next()).getId() == id) {
                it.remove();
            }
        }
        savePictures(pictures);
    }

    // Stores the names that are not saved yet.
    public final void syncNames() {
        Iterable<StoredPicture> iterable = readStoredPictures();
        Collection arrayList = new ArrayList(IterableSizes.collectionSizeOrDefault(iterable, 10));
        for (StoredPicture picture : iterable) {
            arrayList.add(picture.getName());
        }
        // Kotlin minus drops every name already stored, so only new names reach
        // updatePictureOrder; with none left, the stored list is simply saved again.
        updatePictureOrder(IterableExtensions.minus((Iterable) this.names, (Collection) arrayList));
    }
}
