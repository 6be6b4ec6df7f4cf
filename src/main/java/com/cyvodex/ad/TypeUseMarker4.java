/*
 * Element-free annotation kept in class files but not at runtime; its meta-annotations carry a
 * TYPE_USE default and STRICT migration status.
 */
package com.cyvodex.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotations.jvm.MigrationStatus;
import kotlin.annotations.jvm.UnderMigration;

@QualifierDefault(ElementType.TYPE_USE)
@QualifierMarker
@Retention(RetentionPolicy.CLASS)
@UnderMigration(status = MigrationStatus.STRICT)
@NicknameMarker
public @interface TypeUseMarker4 {
}
