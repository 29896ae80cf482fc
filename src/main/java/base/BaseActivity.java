package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common base: an AppCompat activity with nothing added.
 */
public class BaseActivity extends AppCompatActivity {
}
