package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the guessing screen.
 */
public class BaseActivity extends AppCompatActivity {
}
