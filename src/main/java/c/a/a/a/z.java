package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class z implements Callable<Bundle> {
}
