/*
 * Keeps elements through weak references, so listed objects can still be garbage collected. add
 * ignores null and any element already held by identity; forEach visits live elements in insertion
 * order. Both scans drop cleared references as they go.
 */
package com.alritix.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WeakList<T> {

    private final ArrayList<WeakReference<T>> items = new ArrayList<>();

    // 清除列表
    public final void clear() {
        if (items != null) {
            items.clear();
        }
    }

    // 对列表内所有元素进行操作
    public final void forEach(Function1<? super T, Unit> aVisitor) {
        if (items != null && !items.isEmpty()) {
            int i = 0;
            while (i < items.size()) {
                // Holding the element in a local keeps it reachable while the visitor runs.
                T element = items.get(i).get();
                if (element != null) {
                    aVisitor.invoke(element);
                } else {
                    items.remove(i);
                    // Removal shifts later entries left; stepping back makes the next i++ recheck
                    // this index, so [A, cleared, B] visits B.
                    i--;
                }

                i++;
            }
        }
    }

    // 加入元素
    public final void add(T aElement) {
        if (aElement == null || items == null) {
            return;
        }

        // 检查是否已加入
        boolean exist = false;
        int i = 0;
        while (i < items.size()) {
            WeakReference<T> reference = items.get(i);
            if (reference.get() != null) {
                if (reference.get() == aElement) {
                    exist = true;
                    break;
                }
            } else {
                items.remove(i);
                i--; // 回退索引
            }

            i++;
        }

        if (!exist) {
            items.add(new WeakReference<T>(aElement));
        }
    }
}
