/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.br.rj.http.bean.entity.item;

public class CommunityItem {
}
