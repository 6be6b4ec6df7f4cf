/*
 * Deletes a picture by passing its id straight to PicturesRepository.deletePicture; it holds no
 * other state.
 */
package com.cyvodex.ad;

public final class PictureRemover {
    @NotNull
    public final PicturesRepository picturesRepository;

    public PictureRemover(@NotNull PicturesRepository picturesRepository) {
        Intrinsics.p(picturesRepository, "picturesRepository");
        this.picturesRepository = picturesRepository;
    }

    public final void removePicture(int id) {
        this.picturesRepository.deletePicture(id);
    }
}
