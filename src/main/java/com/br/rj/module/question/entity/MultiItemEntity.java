/*
 * Re-declares the library's row-kind contract under this package.
 */
package com.br.rj.module.question.entity;

public interface MultiItemEntity extends com.chad.library.adapter.base.entity.MultiItemEntity {

    int getItemType();
}
