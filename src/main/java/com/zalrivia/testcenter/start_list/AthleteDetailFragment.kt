package com.zalrivia.testcenter.start_list
