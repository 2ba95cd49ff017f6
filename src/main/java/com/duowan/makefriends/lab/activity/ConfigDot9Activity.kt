package com.duowan.makefriends.lab.activity
