package com.br.rj.module.question.entity;

/**
 * Reports which view type a list item is shown as.
 */
public interface MultiItemEntity {

    int getItemType();
}
