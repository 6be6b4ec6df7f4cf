package com.cyvodex.ad;

import com.cyvodex.domain.model.Drink;

import javax.inject.Inject;

public final class DrinkMapper {
    @Inject
    public DrinkMapper() {}

    @Fs2
    public final DrinkEntity mapDrink(@Fs2 Drink drink) {
        var drinkEntity = new DrinkEntity(
                drink.getIconValue(),
                drink.getTypeValue(),
                drink.getSizeMLValue(),
                drink.getSizeOZValue(),
                drink.isCustomValue(),
                drink.getLastDrinkingDateValue()
        );
        // The local id is not passed to the constructor, so it is copied here. Removing this line
        // loses it.
        drinkEntity.setLocalId(drink.getLocalIdValue());
        return drinkEntity;
    }
}
