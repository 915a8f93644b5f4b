package com.daltelin.utils;

/** Объект, содержание геометрическое свойство ограниченного пространства по
 * положению и границам вдоль оси:
 * |------A------|---B---|----C----| физ
 * 0----1----2----3-------4---------5 лог
 * [Space(0, 2), Space(3, 4), Space(4, 5)] Spaces на логICальной оси
 * [Space(0, 1), Space(2, 3), Space(3, 4), Space(4, 5)] свободные места
 * [Space(1, 2), Space(3, 4), Space(4, 5)] фильтрированные свободные Spaces
 * !Space(0, 2)
 */
public class Space {

	public final double left;
	public final double right;

	public Space(double l, double r) {
		left = l;
		right = r;
	}

	public double getWidth() {
		return right - left;
	}
}
